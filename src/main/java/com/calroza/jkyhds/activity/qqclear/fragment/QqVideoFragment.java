/*
 * Supplies a fragment whose view is an inflated layout resource and which exposes a public Handler
 * for other code to post to; its lifecycle overrides only call the superclass.
 */
package com.calroza.jkyhds.activity.qqclear.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calroza.jkyhds.LayoutIds;

public class QqVideoFragment extends Fragment implements View.OnClickListener {

    /**
     * Created during field initialization, so it is bound to the Looper of the thread that
     * constructs the fragment; handleMessage only calls the base class, so posted messages have no
     * visible effect.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the view detached; the fragment manager adds it to the container.
        return inflater.inflate(LayoutIds.fragment_qq_video, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    @Override
    public void onClick(View v) {

    }

}

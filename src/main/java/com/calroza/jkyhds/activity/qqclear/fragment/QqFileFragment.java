/*
 * Supplies a fragment whose view is an inflated layout resource; its lifecycle overrides only call
 * the superclass.
 */
package com.calroza.jkyhds.activity.qqclear.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calroza.jkyhds.LayoutIds;

public class QqFileFragment extends Fragment implements View.OnClickListener {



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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would return the container instead of the fragment's
        // view.
        return inflater.inflate(LayoutIds.fragment_qq_file, container, false);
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

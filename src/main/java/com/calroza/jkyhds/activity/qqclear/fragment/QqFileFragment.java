package com.calroza.jkyhds.activity.qqclear.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calroza.jkyhds.LayoutIds;

/**
 * Each overridden hook only passes through to the superclass; this fragment keeps no state of its
 * own.
 */
public class QqFileFragment extends b.h.a.c_2 implements View.OnClickListener {



    @Override
    public void N() {
        super.N();
    }

    @Override
    public void O() {
        super.O();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container supplies only layout params and the view comes back
        // unattached.
        View grid = inflater.inflate(LayoutIds.fragment_qq_file, container, false);
        return grid;
    }

    @Override
    public void a(Context context) {
        super.a(context);

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);


    }

    @Override
    public void onClick(View v) {

    }

}

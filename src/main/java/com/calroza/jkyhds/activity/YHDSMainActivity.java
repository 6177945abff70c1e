/*
 * Shows the app's main layout and puts the home fragment into its content container on a fresh
 * start.
 */
package com.calroza.jkyhds.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.clean.CleanHomeFragment;

/**
 * Hosts CleanHomeFragment, the home screen as a fragment, in the fl_main_content container.
 */
public class YHDSMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_yhds_main);
        // On recreation the fragment manager restores the fragment it already held, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fl_main_content, new CleanHomeFragment()).commit();
        }
    }
}

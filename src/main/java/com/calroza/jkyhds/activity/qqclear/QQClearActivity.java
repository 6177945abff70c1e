/*
 * Sets up a screen with a light status bar on newer devices. Its back bar closes the screen, and
 * its file-manager row opens QQFilesActivity.
 */
package com.calroza.jkyhds.activity.qqclear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class QQClearActivity extends AppCompatActivity {

    /**
     * Holds the activity as a Context so the anonymous click listener below can build its Intent;
     * inside that listener, this would refer to the listener rather than the activity.
     */
    private Context activity;
    /**
     * 标题栏
     */
    private LinearLayout toolBarBack;

    //文件管理
    private RelativeLayout fileManagerLayout;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * From API 23 the status bar is painted white, and the light-status-bar flag turns its icons
     * dark so they stay visible. On older versions the bar is left unchanged.
     * setSystemUiVisibility replaces the decor view's other visibility flags with this single
     * flag.
     */
    protected void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_qqclear);
        setLightStatusBar();
        activity = this;
        toolBarBack = findViewById(ViewIds.qq_tool_bar_back);
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fileManagerLayout = findViewById(ViewIds.qq_file_manager_rl);
        fileManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toIntent = new Intent(activity, QQFilesActivity.class);
                startActivity(toIntent);
            }
        });

        List<String> paths = new ArrayList<>();


    }


}

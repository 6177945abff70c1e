/*
 * Shows five size totals that the launching intent carries as long extras under the keys apkSize,
 * imgSize, videoSize, voiceSize and qqImgSize. Each is formatted into its own text view. Nothing
 * is measured here; a missing extra reads as 0 and is shown as 0B.
 */
package com.calroza.jkyhds.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

import java.text.DecimalFormat;

public class ScanListActivity extends AppCompatActivity {
    private LinearLayout backButton;
    /**
     * Byte counts taken from the intent; each stays 0 unless onCreate reads a value for it.
     */
    private long apkSize = 0l, imgSize = 0l, videoSize = 0l, voiceSize = 0l, qqImgSize = 0l;
    private TextView wxImgSizeText, wxVideoSizeText, wxVoiceSizeText, qqImgSizeText, apkSizeText;


    /**
     * Uses the same binary-unit formatting as the other screens: 999 gives 999.00B and 2048 gives
     * 2.00KB. Zero is handled first because #.00 would print it as .00.
     */
    public String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    protected void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_scan_list);
        applyStatusBarStyle();
        backButton = (LinearLayout)findViewById(ViewIds.scan_list_tool_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wxImgSizeText = (TextView)findViewById(ViewIds.wx_img_size_text);
        wxVideoSizeText = (TextView)findViewById(ViewIds.wx_video_size_text);
        wxVoiceSizeText = (TextView)findViewById(ViewIds.wx_voice_size_text);
        qqImgSizeText = (TextView)findViewById(ViewIds.qq_img_size_text);
        apkSizeText = (TextView)findViewById(ViewIds.apk_size_text);


        // The default of 0 in each getLongExtra covers any key the caller did not put.
        if(getIntent() != null){
            apkSize = getIntent().getLongExtra("apkSize",0);
            imgSize = getIntent().getLongExtra("imgSize",0);
            videoSize = getIntent().getLongExtra("videoSize",0);
            voiceSize = getIntent().getLongExtra("voiceSize",0);
            qqImgSize = getIntent().getLongExtra("qqImgSize",0);
        }

        // imgSize, videoSize and voiceSize fill the three wx views, and qqImgSize and apkSize fill
        // their own. For example, an imgSize of 3145728 shows 3.00MB.
        wxImgSizeText.setText(""+formatSize(imgSize));
        wxVideoSizeText.setText(""+formatSize(videoSize));
        wxVoiceSizeText.setText(""+formatSize(voiceSize));
        qqImgSizeText.setText(""+formatSize(qqImgSize));
        apkSizeText.setText(""+formatSize(apkSize));


    }
}

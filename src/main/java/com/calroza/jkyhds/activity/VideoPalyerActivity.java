/*
 * Plays one video file whose path arrives in the video_path extra, with a MediaController for
 * pausing and seeking, and closes at once when the path is missing.
 */
package com.calroza.jkyhds.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

public class VideoPalyerActivity extends AppCompatActivity {
    private VideoView videoView;

    protected void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_palyer);
        setLightStatusBar();

        videoView = findViewById(ViewIds.video_payer);
        String videoPath = getIntent().getStringExtra("video_path");
        // A missing or empty extra shows a toast and finishes; the return skips the player setup
        // below.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(VideoPalyerActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            videoView.setVideoPath(videoPath);
        }
        videoView.canPause();
        // The true flag adds rewind and fast-forward buttons to the controller.
        videoView.setMediaController(new MediaController(this, true));
        // Playback is requested straight after the path is set; VideoView begins once the file is
        // prepared.
        videoView.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.destroyDrawingCache();
            videoView = null;
        }
    }
}

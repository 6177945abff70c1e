/*
 * Offers a button that opens the system screen for granting notification listener access, and
 * shows a looping animated GIF. openNotificationSettings tries the public settings action first.
 * If no activity handles it, it falls back to naming a Settings component by its class. The GIF is
 * loaded with Glide as a GifDrawable. Before it is shown, reflection into the decoder's header
 * sets each frame's delay field; the drawable is then put on gifView and started.
 */
package com.calroza.jkyhds.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

import java.lang.reflect.Field;
import java.util.List;

public class NotificationManagerActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout clearButton;
    private LinearLayout backButton;
    private ImageView gifView;


    /**
     * Returns true when an activity was started and false when both attempts fail; the click
     * handler ignores the result. The first attempt catches only ActivityNotFoundException. Any
     * exception from the fallback is printed and turned into false.
     */
    private boolean openNotificationSettings() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback names the Settings component and its fragment directly, for when
                // the action string resolves to no activity.
                ComponentName cn = new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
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
        setContentView(LayoutIds.activity_notification_manager);
        applyStatusBarStyle();
        context = this;
        backButton = (LinearLayout)findViewById(ViewIds.notification_tool_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton = (RelativeLayout)findViewById(ViewIds.clear_notification_but);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
        gifView = (ImageView)findViewById(ViewIds.notifition_gif);
        // asGif makes Glide decode the drawable resource as a GifDrawable. Loading into a
        // SimpleTarget instead of the ImageView leaves room to change the frames before display.
        Glide.with(this).load(Integer.valueOf(DrawableIds.notifition)).asGif().into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                // 通过反射把每一帧的 delay 改为 20
                try {
                    // Reads the decoder's header and the header's frames list by field name. Any
                    // failure here, such as a missing field, is printed, and the GIF is still
                    // shown with its stored delays.
                    Field headerField = GifDecoder.class.getDeclaredField("header");
                    headerField.setAccessible(true);
                    GifHeader header = (GifHeader) headerField.get(resource.getDecoder());
                    Field framesField = GifHeader.class.getDeclaredField("frames");
                    framesField.setAccessible(true);
                    List gifFrameList =(List) framesField.get(header);

                    // The delay field is looked up once, from the first frame's class, and then
                    // applied to every frame. An empty list leaves nothing to change.
                    if (gifFrameList.size() > 0) {
                        Field delayField = gifFrameList.get(0).getClass().getDeclaredField("delay");
                        delayField.setAccessible(true);
                        for(Object frame:gifFrameList){
                            delayField.set(frame, 20);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                gifView.setImageDrawable(resource);
                // The loop count is set after the drawable is on the view, and start() then begins
                // playback.
                resource.setLoopCount(Integer.MAX_VALUE);
                resource.start();
            }
        });
    }
}

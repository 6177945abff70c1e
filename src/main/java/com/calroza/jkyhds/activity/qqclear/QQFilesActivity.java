/*
 * Hosts four tabs (images, videos, voice, files) whose fragments are owned by the shared
 * QQTabManager. Tapping a tab header recolours the headers and shows the matching fragment. The
 * public group lists start empty here. Messages to the handler either recount the lists' items
 * into the tab headers or forward a message to the matching fragment. onCreate must create the
 * lists, look up the header views and create the tab manager before calling selectTab, and
 * onDestroy releases the manager so that the next launch builds new fragments.
 */
package com.calroza.jkyhds.activity.qqclear;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.qqclear.fragment.QqImageFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqVideoFragment;
import com.calroza.jkyhds.activity.qqclear.fragment.QqVoiceFragment;
import com.calroza.jkyhds.model.AudioList;
import com.calroza.jkyhds.model.ImageList;
import com.calroza.jkyhds.model.VideoList;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class QQFilesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This field is never assigned in this class, so the tab manager always receives null;
     * QQTabManager's constructor does not read the value anyway.
     */
    private Bundle savedState = null;
    private LinearLayout toolBarBack;


    private LinearLayout imageTab;
    private LinearLayout videoTab;
    private LinearLayout voiceTab;
    private LinearLayout fileTab;

    private TextView imageTitle;
    private TextView videoTitle;
    private TextView voiceTitle;
    private TextView fileTitle;

    private TextView imageSize;
    private TextView videoSize;
    private TextView voiceSize;
    private TextView fileSize;

    private QQTabManager tabManager;

    /**
     * These lists are read by the handler's count messages, which sum the items across every
     * group. They are created empty in onCreate.
     */
    public List<ImageList> imageGroups;
    public List<VideoList> videoGroups;
    public List<AudioList> voiceGroups;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The odd codes 1001, 1003 and 1005 recount the image, video and voice totals; for
            // example, groups holding 3 and 5 items show "8" in the header. The even codes 1002,
            // 1004 and 1006 pass a message to the fragment at tab index 0, 1 or 2. The video and
            // voice fragments are sent 1003 and 1005 rather than the incoming code.
            switch (msg.what) {
                case 1001:
                    int imageCount = 0;
                    for (int i = 0; i < imageGroups.size(); i++) {
                        imageCount = imageCount + imageGroups.get(i).getItems().size();
                    }
                    imageSize.setText(imageCount + "");
                    break;
                case 1003:
                    int videoCount = 0;
                    for (int i = 0; i < videoGroups.size(); i++) {
                        videoCount = videoCount + videoGroups.get(i).getItems().size();
                    }
                    videoSize.setText(videoCount + "");
                    break;
                case 1005:
                    int voiceCount = 0;
                    for (int i = 0; i < voiceGroups.size(); i++) {
                        voiceCount = voiceCount + voiceGroups.get(i).getItems().size();
                    }
                    voiceSize.setText(voiceCount + "");
                    break;
                case 1002:
                    ((QqImageFragment) tabManager.getTab(0)).messageHandler.sendEmptyMessage(1002);
                    break;
                case 1004:
                    ((QqVideoFragment) tabManager.getTab(1)).messageHandler.sendEmptyMessage(1003);
                    break;
                case 1006:
                    ((QqVoiceFragment) tabManager.getTab(2)).messageHandler.sendEmptyMessage(1005);
                    break;

            }
        }
    };

    /**
     * t is 1-based while tab indices are 0-based, so selectTab(3) highlights the voice header and
     * shows tab 2. Every header is first reset to the default colours, which leaves only the
     * chosen pair highlighted. A value outside 1 to 4 leaves all headers in the default colours
     * and changes no fragment.
     */
    public void selectTab(int t) {

        imageTitle.setTextColor(Color.parseColor("#333333"));
        videoTitle.setTextColor(Color.parseColor("#333333"));
        voiceTitle.setTextColor(Color.parseColor("#333333"));
        fileTitle.setTextColor(Color.parseColor("#333333"));

        imageSize.setTextColor(Color.parseColor("#999999"));
        videoSize.setTextColor(Color.parseColor("#999999"));
        voiceSize.setTextColor(Color.parseColor("#999999"));
        fileSize.setTextColor(Color.parseColor("#999999"));

        switch (t) {
            case 1:
                imageTitle.setTextColor(Color.parseColor("#00C554"));
                imageSize.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(0);
                break;
            case 2:
                videoTitle.setTextColor(Color.parseColor("#00C554"));
                videoSize.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(1);
                break;
            case 3:
                voiceTitle.setTextColor(Color.parseColor("#00C554"));
                voiceSize.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(2);
                break;
            case 4:
                fileTitle.setTextColor(Color.parseColor("#00C554"));
                fileSize.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(3);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each header's view id to its 1-based tab number.
        int viewId = view.getId();
        if(viewId == ViewIds.qq_file_tab1){
            selectTab(1);
        }else if(viewId == ViewIds.qq_file_tab2){
            selectTab(2);
        }else if(viewId == ViewIds.qq_file_tab3){
            selectTab(3);
        }else if(viewId == ViewIds.qq_file_tab4){
            selectTab(4);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_qq_files);


        toolBarBack = findViewById(ViewIds.qq_file_tool_bar_back);
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageGroups = new ArrayList<>();
        videoGroups = new ArrayList<>();
        voiceGroups = new ArrayList<>();


        imageTab = findViewById(ViewIds.qq_file_tab1);
        videoTab = findViewById(ViewIds.qq_file_tab2);
        voiceTab = findViewById(ViewIds.qq_file_tab3);
        fileTab = findViewById(ViewIds.qq_file_tab4);

        // This activity handles clicks for all four headers, and onClick tells them apart by view
        // id.
        imageTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);
        fileTab.setOnClickListener(this);

        imageTitle = findViewById(ViewIds.qq_file_title1);
        videoTitle = findViewById(ViewIds.qq_file_title2);
        voiceTitle = findViewById(ViewIds.qq_file_title3);
        fileTitle = findViewById(ViewIds.qq_file_title4);

        imageSize = findViewById(ViewIds.qq_file_size1);
        videoSize = findViewById(ViewIds.qq_file_size2);
        voiceSize = findViewById(ViewIds.qq_file_size3);
        fileSize = findViewById(ViewIds.qq_file_size4);


        // The manager is a static singleton. An existing instance is reused as it is; otherwise a
        // new one adds all four fragments, hidden, to the content container in one transaction.
        // getInstance ignores the trailing true.
        tabManager = QQTabManager.getInstance(this, savedState, ViewIds.qq_file_main_content, true);
        // Runs after the manager and every header view exist, because it recolours the headers and
        // asks the manager to show tab 0.
        selectTab(1);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static instance so that a later launch builds a manager bound to the new
        // activity, instead of reusing one that holds this destroyed activity and its fragments.
        if (tabManager != null) {
            tabManager.clearInstance();
        }
    }


}

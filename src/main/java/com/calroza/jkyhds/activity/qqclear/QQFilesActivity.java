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

    private Bundle savedState = null;
    private LinearLayout toolBarBack;


    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;
    private LinearLayout tab4Layout;

    private TextView tab1Title;
    private TextView tab2Title;
    private TextView tab3Title;
    private TextView tab4Title;

    private TextView tab1Size;
    private TextView tab2Size;
    private TextView tab3Size;
    private TextView tab4Size;

    private QQTabManager tabManager;

    public List<ImageList> firstGroups;
    public List<VideoList> secondGroups;
    public List<AudioList> thirdGroups;


    /**
     * 1001/1003/1005 recount images, videos and voice into the count labels. 1002/1004/1006
     * forward to that tab's own handler. 1002 is forwarded as 1002, but 1004 goes as 1003 and 1006
     * as 1005.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Total items over all groups, e.g. groups of 3 and 5 show "8". An empty list
                    // shows "0". The fourth tab's count is never set here.
                    int size1 = 0;
                    for (int i = 0; i < firstGroups.size(); i++) {
                        size1 = size1 + firstGroups.get(i).getItems().size();
                    }
                    tab1Size.setText(size1 + "");
                    break;
                case 1003:
                    int size2 = 0;
                    for (int i = 0; i < secondGroups.size(); i++) {
                        size2 = size2 + secondGroups.get(i).getItems().size();
                    }
                    tab2Size.setText(size2 + "");
                    break;
                case 1005:
                    int size3 = 0;
                    for (int i = 0; i < thirdGroups.size(); i++) {
                        size3 = size3 + thirdGroups.get(i).getItems().size();
                    }
                    tab3Size.setText(size3 + "");
                    break;
                case 1002:
                    // Indexes 0 to 2 follow the order QQTabManager adds the tabs. The cast fails
                    // if that order changes.
                    QqImageFragment tab1 = (QqImageFragment) tabManager.getTab(0);
                    tab1.messageHandler.sendEmptyMessage(1002);
                    break;
                case 1004:
                    QqVideoFragment tab2 = (QqVideoFragment) tabManager.getTab(1);
                    tab2.messageHandler.sendEmptyMessage(1003);
                    break;
                case 1006:
                    QqVoiceFragment tab3 = (QqVoiceFragment) tabManager.getTab(2);
                    tab3.messageHandler.sendEmptyMessage(1005);
                    break;

            }
        }
    };

    /**
     * t is 1-based while showTab takes 0-based indexes. All four tabs are reset to grey first so
     * only one stays green. Any t outside 1 to 4 leaves every tab grey and shows nothing new.
     */
    public void selectTab(int t) {

        tab1Title.setTextColor(Color.parseColor("#333333"));
        tab2Title.setTextColor(Color.parseColor("#333333"));
        tab3Title.setTextColor(Color.parseColor("#333333"));
        tab4Title.setTextColor(Color.parseColor("#333333"));

        tab1Size.setTextColor(Color.parseColor("#999999"));
        tab2Size.setTextColor(Color.parseColor("#999999"));
        tab3Size.setTextColor(Color.parseColor("#999999"));
        tab4Size.setTextColor(Color.parseColor("#999999"));

        switch (t) {
            case 1:
                tab1Title.setTextColor(Color.parseColor("#00C554"));
                tab1Size.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(0);
                break;
            case 2:
                tab2Title.setTextColor(Color.parseColor("#00C554"));
                tab2Size.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(1);
                break;
            case 3:
                tab3Title.setTextColor(Color.parseColor("#00C554"));
                tab3Size.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(2);
                break;
            case 4:
                tab4Title.setTextColor(Color.parseColor("#00C554"));
                tab4Size.setTextColor(Color.parseColor("#00C554"));
                tabManager.showTab(3);
                break;
        }
    }

    @Override
    public void onClick(View view) {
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

        // These must exist before any count message arrives, or the loops in the handler throw.
        firstGroups = new ArrayList<>();
        secondGroups = new ArrayList<>();
        thirdGroups = new ArrayList<>();


        tab1Layout = findViewById(ViewIds.qq_file_tab1);
        tab2Layout = findViewById(ViewIds.qq_file_tab2);
        tab3Layout = findViewById(ViewIds.qq_file_tab3);
        tab4Layout = findViewById(ViewIds.qq_file_tab4);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);

        tab1Title = findViewById(ViewIds.qq_file_title1);
        tab2Title = findViewById(ViewIds.qq_file_title2);
        tab3Title = findViewById(ViewIds.qq_file_title3);
        tab4Title = findViewById(ViewIds.qq_file_title4);

        tab1Size = findViewById(ViewIds.qq_file_size1);
        tab2Size = findViewById(ViewIds.qq_file_size2);
        tab3Size = findViewById(ViewIds.qq_file_size3);
        tab4Size = findViewById(ViewIds.qq_file_size4);


        ArrayList<Object> images = new ArrayList<>();
        ArrayList<Object> videos = new ArrayList<>();
        ArrayList<Object> musics = new ArrayList<>();


        // savedState is always null here, and getInstance ignores the final flag. If an earlier
        // manager was not cleared, that one comes back, still tied to its first activity and
        // container.
        tabManager = QQTabManager.getInstance(this, savedState, ViewIds.qq_file_main_content, true);
        selectTab(1);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabManager != null) {
            tabManager.clearInstance();
        }
    }


}

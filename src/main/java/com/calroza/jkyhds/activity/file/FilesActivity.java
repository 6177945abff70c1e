/*
 * Screen that switches between five file-type tabs, each made of a clickable layout, a title view
 * and a fragment in one shared content container, with a back button that finishes the activity.
 * onCreate finds the views, obtains the shared FileTabManager for the content container and opens
 * the first tab. Tab clicks go through onClick to selectTab, which recolors the titles and asks
 * the manager to show the matching fragment. onDestroy releases the manager so that it is not
 * reused with this destroyed activity.
 */
package com.calroza.jkyhds.activity.file;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

public class FilesActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * tabIndex counts from 1, and one less gives the fragment index: tab 3 turns the third title
     * green and shows fragment 2. Every title is reset to gray first, so at most one stays green;
     * a value outside 1 to 5 leaves all titles gray and the visible fragment unchanged.
     */
    public void selectTab(int tabIndex) {

        docTitle.setTextColor(Color.parseColor("#333333"));
        pdfTitle.setTextColor(Color.parseColor("#333333"));
        pptTitle.setTextColor(Color.parseColor("#333333"));
        xlsTitle.setTextColor(Color.parseColor("#333333"));
        txtTitle.setTextColor(Color.parseColor("#333333"));

        switch (tabIndex) {
            case 1:
                docTitle.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(0);
                break;

            case 2:
                pdfTitle.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(1);
                break;

            case 3:
                pptTitle.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(2);
                break;

            case 4:
                xlsTitle.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(3);
                break;

            case 5:
                txtTitle.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(4);
                break;
        }

    }


    @Override
    public void onClick(View v) {

        // Each tab layout id maps to its tab number; clicks from any other view fall through and
        // are ignored.
        int id = v.getId();

        if (id == ViewIds.file_tab1) {
            selectTab(1);
        } else if (id == ViewIds.file_tab2) {
            selectTab(2);
        } else if (id == ViewIds.file_tab3) {
            selectTab(3);
        } else if (id == ViewIds.file_tab4) {
            selectTab(4);
        } else if (id == ViewIds.file_tab5) {
            selectTab(5);
        }

    }


    private Bundle savedState = null;
    private LinearLayout backLayout;
    private LinearLayout docTab;
    private LinearLayout pdfTab;
    private LinearLayout pptTab;
    private LinearLayout xlsTab;
    private LinearLayout txtTab;

    private FileTabManager tabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_files);

        backLayout = findViewById(ViewIds.file_tool_bar_back);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        docTab = findViewById(ViewIds.file_tab1);
        pdfTab = findViewById(ViewIds.file_tab2);
        pptTab = findViewById(ViewIds.file_tab3);
        xlsTab = findViewById(ViewIds.file_tab4);
        txtTab = findViewById(ViewIds.file_tab5);

        docTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        pptTab.setOnClickListener(this);
        xlsTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);

        // The titles must be found before selectTab(1) below, which sets their colors.
        docTitle = findViewById(ViewIds.file_title1);
        pdfTitle = findViewById(ViewIds.file_title2);
        pptTitle = findViewById(ViewIds.file_title3);
        xlsTitle = findViewById(ViewIds.file_title4);
        txtTitle = findViewById(ViewIds.file_title5);


        //fragment
        tabManager = FileTabManager.getInstance(this, savedState, ViewIds.file_main_content, true);

        // Needs tabManager from the line above; opens the first tab, which is fragment index 0.
        selectTab(1);


    }

    private TextView docTitle;
    private TextView pdfTitle;
    private TextView pptTitle;
    private TextView xlsTitle;
    private TextView txtTitle;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release clears the shared instance so the next FilesActivity builds its own manager
        // instead of getting one tied to this destroyed activity.
        if (tabManager != null) {
            tabManager.release();
        }
    }
}

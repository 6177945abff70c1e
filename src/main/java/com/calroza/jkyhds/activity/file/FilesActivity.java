package com.calroza.jkyhds.activity.file;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

/**
 * Hosts five file tabs. Tab numbers 1 to 5 in this class map to fragment indexes 0 to 4 in
 * FileTabManager, which holds doc, pdf, ppt, xls, txt in that order.
 */
public class FilesActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * All five titles are reset to gray first, so only the selected one ends up green. A tabIndex
     * outside 1 to 5 leaves every title gray and the shown fragment unchanged.
     */
    public void selectTab(int tabIndex) {

        title1.setTextColor(Color.parseColor("#333333"));
        title2.setTextColor(Color.parseColor("#333333"));
        title3.setTextColor(Color.parseColor("#333333"));
        title4.setTextColor(Color.parseColor("#333333"));
        title5.setTextColor(Color.parseColor("#333333"));

        switch (tabIndex) {
            case 1:
                title1.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(0);
                break;

            case 2:
                title2.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(1);
                break;

            case 3:
                title3.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(2);
                break;

            case 4:
                title4.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(3);
                break;

            case 5:
                title5.setTextColor(Color.parseColor("#00C554"));
                tabManager.showFragment(4);
                break;
        }

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the five tab layouts registered in onCreate send clicks here. Any other id is
        // ignored.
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
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;
    private LinearLayout tab4Layout;
    private LinearLayout tab5Layout;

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

        tab1Layout = findViewById(ViewIds.file_tab1);
        tab2Layout = findViewById(ViewIds.file_tab2);
        tab3Layout = findViewById(ViewIds.file_tab3);
        tab4Layout = findViewById(ViewIds.file_tab4);
        tab5Layout = findViewById(ViewIds.file_tab5);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
        tab5Layout.setOnClickListener(this);

        // The titles must be looked up before selectTab(1) below, because selectTab sets the color
        // on all five without a null check.
        title1 = findViewById(ViewIds.file_title1);
        title2 = findViewById(ViewIds.file_title2);
        title3 = findViewById(ViewIds.file_title3);
        title4 = findViewById(ViewIds.file_title4);
        title5 = findViewById(ViewIds.file_title5);


        //fragment
        tabManager = FileTabManager.getInstance(this, savedState, ViewIds.file_main_content, true);

        // Opens the first tab on start. This must come after tabManager is assigned, because
        // selectTab calls showFragment on it.
        selectTab(1);


    }

    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView title5;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared manager, so the next FilesActivity gets a manager bound to itself and
        // not to this destroyed activity.
        if (tabManager != null) {
            tabManager.release();
        }
    }
}

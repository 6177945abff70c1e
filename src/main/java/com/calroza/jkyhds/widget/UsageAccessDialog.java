/*
 * Shows a dialog with no title and one button, which starts the system's usage access settings
 * screen through the context given to the constructor.
 */
package com.calroza.jkyhds.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;

/**
 * Explains that the app manager needs usage access and opens the usage access settings. It stays
 * open meanwhile; the host dismisses it on resume once access is granted.
 */
public class UsageAccessDialog extends Dialog {

    public UsageAccessDialog(final Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_usage);
        findViewById(ViewIds.demo_task_open_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });
    }
}

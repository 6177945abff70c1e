/*
 * Builds a small confirmation dialog from its layout, fills the message from type and count, and
 * wires its two buttons. Confirm hands control back to the activity that created it by checking
 * the host's class against four screens. The Context passed in must therefore be that activity
 * itself. Any other context, such as an application context, makes confirm only close the dialog.
 */
package com.calroza.jkyhds.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.ApkManagerActivity;
import com.calroza.jkyhds.activity.AudioClearActivity;
import com.calroza.jkyhds.activity.ImageClearActivity;
import com.calroza.jkyhds.activity.VideoClearActivity;

/**
 * Asks before deleting count selected items. Type 1 counts images, type 2 files. Confirm runs the
 * host screen's deleteSelected; cancel only closes.
 */
public class DeleteConfirmDialog extends Dialog {

    public DeleteConfirmDialog(final Context host, int type, int count) {
        super(host);
        // The title feature must be requested before setContentView, because the platform refuses
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_delete_confirm);
        ((TextView) findViewById(ViewIds.delete_confirm_text)).setText("确定删除选中的" + count + (type == 1 ? "张图片吗？" : "个文件吗？"));
        findViewById(ViewIds.cancle_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(ViewIds.confirm_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the host's deleteSelected runs with the dialog
                // already gone.
                dismiss();
                // The instanceof chain is the only link back to the host. A new screen that uses
                // this dialog needs its own branch here, or its deleteSelected is never called.
                if (host instanceof ImageClearActivity) {
                    ((ImageClearActivity) host).deleteSelected();
                } else if (host instanceof VideoClearActivity) {
                    ((VideoClearActivity) host).deleteSelected();
                } else if (host instanceof AudioClearActivity) {
                    ((AudioClearActivity) host).deleteSelected();
                } else if (host instanceof ApkManagerActivity) {
                    ((ApkManagerActivity) host).deleteSelected();
                }
            }
        });
    }
}

/*
 * Base for the SDK dialogs: show builds an AlertDialog on the currently resumed activity, taking
 * its text from getMessage and its buttons from onBuild, which subclasses override. By default it
 * shows the login notice with one close button. dismiss works only after show has created the
 * dialog.
 */
package com.quatavan.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatavan.android.R;
import com.quatavan.android.core.ActivityLifecycleRegistry;
import com.quatavan.android.core.QuataVanData;

/**
 * SDK 对话框基类, 默认显示登录公告
 */
public class SdkDialog implements DialogInterface.OnDismissListener {
    private AlertDialog dialog;

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLifecycleRegistry.getInstance().getResumedActivity())
                .setMessage(getMessage()).setOnDismissListener(this);
        onBuild(builder);
        dialog = builder.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected CharSequence getMessage() {
        return QuataVanData.getLoginConfig().getNotice();
    }

    protected void onBuild(AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.quatavan_close_text, null);
    }

    /**
     * Called whenever the dialog closes, since show registers this object; empty here so
     * subclasses can react.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

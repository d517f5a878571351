/*
 * Builds a non-cancelable AlertDialog with up to two buttons. Each button is tied to an optional
 * YWValueListener, which receives the dialog itself when pressed. PanelDialog and PayDialog set
 * their buttons in their constructors.
 */
package com.quatavan.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatavan.android.event.YWValueListener;

/**
 * 确认对话框, 不可取消; 第一个按钮为确认, 第二个为取消
 */
public class ConfirmDialog extends SdkDialog {
    private final String message;
    private int positiveText, negativeText;
    private YWValueListener positive, negative;

    protected ConfirmDialog(String message) {
        this.message = message;
    }

    public static ConfirmDialog create(String message) {
        return new ConfirmDialog(message);
    }

    /**
     * The first call fills the positive button; every later call overwrites the negative one.
     */
    public ConfirmDialog setButton(int textRes, YWValueListener listener) {
        if (0 == positiveText) {
            positiveText = textRes;
            positive = listener;
        } else {
            negativeText = textRes;
            negative = listener;
        }
        return this;
    }

    @Override
    protected CharSequence getMessage() {
        return message;
    }

    @Override
    protected void onBuild(AlertDialog.Builder builder) {
        builder.setCancelable(false).setPositiveButton(positiveText, click(positive));
        // Without a second setButton call, only the positive button is added.
        if (0 != negativeText) {
            builder.setNegativeButton(negativeText, click(negative));
        }
    }

    private DialogInterface.OnClickListener click(final YWValueListener listener) {
        return (dialog, which) -> {
            // With a null listener, the button just closes the dialog.
            if (null != listener) {
                listener.onValue(this);
            }
        };
    }
}

/*
 * Supplies the default behavior for protocol consent, login, exit confirmation and the floating
 * panel button. Each action either shows a ConfirmDialog or posts to the user API. It then reports
 * the outcome to the matching dispatch method on QuataVanCore, which turns it into a
 * YWEventListener callback. Protocol consent is saved through YWShared, and a successful login is
 * stored in QuataVanData.
 */
package com.quatavan.android.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.core.ActivityLifecycleRegistry;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.core.QuataVanData;
import com.quatavan.android.ui.ConfirmDialog;
import com.quatavan.android.ui.PanelDialog;
import com.quatavan.android.utils.YWJson;
import com.quatavan.android.utils.YWShared;
import com.quatavan.android.utils.YWUtils;

/**
 * 基础平台, 渠道插件未指定时使用
 */
public class QuataVanPlatform {
    // 悬浮按钮
    private Button floating;

    // 用户协议
    public void onProtocol() {
        ConfirmDialog.create(QuataVanData.getSdkWeb("protocol"))
                .setButton(R.string.quatavan_agree_text, value -> {
                    // Saved before dispatching, so listeners of the protocol end already find it
                    // accepted.
                    YWShared.getInstance().setProtocolAccepted(true);
                    QuataVanCore.getInstance().dispatchProtocolEnd(QuataVanState.ofCode(""));
                }).show();
    }

    // 账号登录
    public void onLogin(boolean auto) {
        YWUtils.post(QuataVanData.getUserApi("login"), value -> {
            JsonObject answer = (JsonObject) value;
            // A failed request carries code -1, which maps to failed, so the login callback then
            // gets a null user.
            QuataVanState state = QuataVanState.ofCode(answer.get("code").getAsString());
            QuataVanUser user = null;
            if (state.getCode() == QuataVanState.Code.success) {
                user = YWJson.fromJson(answer, QuataVanUser.class);
                // The token is read only on success, so a failed answer need not contain it.
                QuataVanData.getInstance().setSdkUser(user, answer.get("trumpetToken").getAsString());
            }
            QuataVanCore.getInstance().dispatchLoginEnd(state, user);
        }, "app_id", QuataVanData.getAppId(), "install_id", QuataVanData.getInstallId());
    }

    // 退出确认
    public void onExit() {
        // Success is reported only from the exit button; cancel just closes the dialog with no
        // callback.
        ConfirmDialog.create(QuataVanCore.getApplication().getString(R.string.quatavan_exit_message))
                .setButton(R.string.quatavan_exit_text, value -> QuataVanCore.getInstance().dispatchExitEnd(QuataVanState.ofCode("")))
                .setButton(R.string.quatavan_cancel_text, null).show();
    }

    // 悬浮按钮, 点击打开账号面板
    public void onFloating(boolean show) {
        // Removes any earlier button first, so repeated calls never stack buttons, and a call with
        // show false only hides it.
        if (null != floating && null != floating.getParent()) {
            ((ViewGroup) floating.getParent()).removeView(floating);
        }
        Activity activity = ActivityLifecycleRegistry.getInstance().getResumedActivity();
        // With no resumed activity the button has no host, so nothing is shown.
        if (!show || null == activity) {
            return;
        }
        floating = new Button(activity);
        floating.setText(R.string.quatavan_panel_text);
        // Each click builds a new PanelDialog, so it shows the current user name.
        floating.setOnClickListener(v -> new PanelDialog().show());
        activity.addContentView(floating, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

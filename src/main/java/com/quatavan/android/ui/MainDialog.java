/*
 * Shows a non-cancelable loading dialog with no buttons while it posts device and install
 * identifiers to the init API. When the answer arrives on the main thread, it stores the login
 * config on success and marks the splash as shown whatever the result. It then closes itself and
 * reports the state through dispatchInitEnd.
 */
package com.quatavan.android.ui;

import android.app.AlertDialog;

import com.google.gson.JsonObject;
import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.LoginConfig;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.core.QuataVanData;
import com.quatavan.android.utils.YWJson;
import com.quatavan.android.utils.YWUtils;

/**
 * 初始化界面: 上报设备信息, 取得登录配置
 */
public class MainDialog extends SdkDialog {
    @Override
    protected CharSequence getMessage() {
        return QuataVanCore.getApplication().getString(R.string.quatavan_loading_text);
    }

    @Override
    protected void onBuild(AlertDialog.Builder builder) {
        builder.setCancelable(false);
    }

    @Override
    public void show() {
        // The dialog must exist before the answer arrives, because the callback dismisses it.
        super.show();
        YWUtils.post(QuataVanData.getUserApi("init"), value -> {
            JsonObject answer = (JsonObject) value;
            QuataVanState state = QuataVanState.ofCode(answer.get("code").getAsString());
            if (state.getCode() == QuataVanState.Code.success) {
                QuataVanData.getInstance().setLoginConfig(YWJson.fromJson(answer, LoginConfig.class));
            }
            QuataVanData.getInstance().setSplashShown(true);
            // Closed before dispatching, so the loading screen is gone by the time listeners
            // react.
            dismiss();
            QuataVanCore.getInstance().dispatchInitEnd(state);
        }, "app_id", QuataVanData.getAppId(), "channel_code", QuataVanData.getChannelCode(),
                "android_id", QuataVanData.getAndroidId(), "oaid", QuataVanData.getDeviceOAID(), "imei", QuataVanData.getAndroidIMEI(),
                "mac", QuataVanData.getMacAddress(), "install_id", QuataVanData.getInstallId());
    }
}

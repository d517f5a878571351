/*
 * Login settings that Gson reads from the init answer; the notice is the default text of
 * SdkDialog.
 */
package com.quatavan.android.core;

/**
 * 登录配置, 来自初始化应答
 */
public class LoginConfig {
    private boolean showDialog;
    private String notice;

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getNotice() {
        return notice;
    }
}

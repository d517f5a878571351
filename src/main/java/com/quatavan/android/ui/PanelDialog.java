/*
 * Account panel that shows the logged-in user name, or an empty message when no user is stored.
 * Its logout button clears the session in QuataVanData and then reports success through
 * dispatchLogoutEnd; the close button only dismisses.
 */
package com.quatavan.android.ui;

import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.core.QuataVanData;

/**
 * 账号面板: 用户名与注销
 */
public class PanelDialog extends ConfirmDialog {
    public PanelDialog() {
        super(null == QuataVanData.getSdkUser() ? "" : QuataVanData.getSdkUser().getUserName());
        setButton(R.string.quatavan_logout_text, value -> {
            QuataVanData.getInstance().onLogout();
            QuataVanCore.getInstance().dispatchLogoutEnd(QuataVanState.ofCode(""));
        });
        setButton(R.string.quatavan_close_text, null);
    }
}

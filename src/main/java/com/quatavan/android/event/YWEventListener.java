/*
 * Callbacks through which the SDK reports the outcome of each game request. Every one carries a
 * QuataVanState, and the login, role and payment callbacks also carry the related object.
 */
package com.quatavan.android.event;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;

/**
 * SDK 事件回调
 */
public interface YWEventListener {
    void onProtocolEnd(QuataVanState state);

    void onInitFinished(QuataVanState state);

    /**
     * From QuataVanPlatform the user is null unless the state is success.
     */
    void onLoginFinished(QuataVanState state, QuataVanUser user);

    void onUpRoleFinished(QuataVanState state, QuataVanRole role);

    void onPayFinished(QuataVanState state, QuataVanPay pay);

    void onLogoutFinished(QuataVanState state);

    void onExitFinished(QuataVanState state);
}

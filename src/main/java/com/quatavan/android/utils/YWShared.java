/*
 * Stores SDK flags in a private preferences file named quatavan, fetched again on each call. It
 * keeps the protocol consent and a random install id.
 */
package com.quatavan.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatavan.android.core.QuataVanCore;

import java.util.UUID;

/**
 * SDK 本地存储
 */
public class YWShared {
    private static final YWShared instance = new YWShared();

    public static YWShared getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return QuataVanCore.getApplication().getSharedPreferences("quatavan", Context.MODE_PRIVATE);
    }

    // 用户协议
    public boolean isProtocolAccepted() {
        return preferences().getBoolean("protocol", false);
    }

    public void setProtocolAccepted(boolean accepted) {
        // apply writes to disk in the background, while reads right after already see the value.
        preferences().edit().putBoolean("protocol", accepted).apply();
    }

    // 安装ID, 首次使用时生成
    public String getInstallId() {
        String id = preferences().getString("install_id", null);
        // A missing or empty stored id is replaced by a new random UUID, which then stays fixed
        // for later calls.
        if (YWUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            preferences().edit().putString("install_id", id).apply();
        }
        return id;
    }
}

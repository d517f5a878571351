/*
 * Posts the role with the user token to the role API. On the main thread, it keeps the role in
 * QuataVanData only when the answer is success. Every outcome, including a failed request, is
 * reported through dispatchUpRoleEnd with the same role object.
 */
package com.quatavan.android.ui;

import com.google.gson.JsonObject;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.core.QuataVanData;
import com.quatavan.android.utils.YWUtils;

/**
 * 角色上报
 */
public class RoleUploader {
    private final QuataVanRole role;

    public RoleUploader(QuataVanRole role) {
        this.role = role;
    }

    public void show() {
        YWUtils.post(QuataVanData.getUserApi("role"), value -> {
            QuataVanState state = QuataVanState.ofCode(((JsonObject) value).get("code").getAsString());
            if (state.getCode() == QuataVanState.Code.success) {
                QuataVanData.getInstance().setSdkRole(role);
            }
            QuataVanCore.getInstance().dispatchUpRoleEnd(state, role);
        }, "token", QuataVanData.getUserToken(), "role", role);
    }
}

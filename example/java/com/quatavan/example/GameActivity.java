/*
 * Calls the SDK in the order a game would, starting each step from the previous step's callback:
 * protocol, parameter check, login, role report, payment, the account panel, and exit once logout
 * is reported. Each callback logs its event, state code and value as JSON.
 */
package com.quatavan.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quatavan.android.bean.*;
import com.quatavan.android.core.QuataVanSdk;
import com.quatavan.android.event.YWEventListener;
import com.quatavan.android.utils.YWJson;

/**
 * 示例游戏: 按游戏的顺序调用 SDK, 打印每个回调
 */
public class GameActivity extends Activity implements YWEventListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuataVanSdk.init(getApplication());
        QuataVanSdk.addListener(this);
        QuataVanSdk.checkProtocol();
    }

    /**
     * Returns true only for a success code, which lets callers gate the next step; a null value is
     * logged as the JSON text null.
     */
    private boolean print(String event, QuataVanState state, Object value) {
        Log.i("Game", event + " " + state.getCode() + " " + YWJson.toJson(value));
        return state.getCode() == QuataVanState.Code.success;
    }

    @Override
    public void onProtocolEnd(QuataVanState state) {
        // Protocol, init and login advance only on success; from the role report onward each step
        // continues whatever the state.
        if (print("onProtocolEnd", state, null)) {
            QuataVanSdk.checkParams();
        }
    }

    @Override
    public void onInitFinished(QuataVanState state) {
        if (print("onInitFinished", state, null)) {
            QuataVanSdk.login();
        }
    }

    @Override
    public void onLoginFinished(QuataVanState state, QuataVanUser user) {
        if (print("onLoginFinished", state, user)) {
            QuataVanSdk.upRole(new QuataVanRole().setServerId("1").setRoleId("10001").setRoleEvent(QuataVanRole.Event.enter));
        }
    }

    @Override
    public void onUpRoleFinished(QuataVanState state, QuataVanRole role) {
        print("onUpRoleFinished", state, role);
        QuataVanSdk.pay(new QuataVanPay().setProductName("60 钻石").setProductPrice("6.00").setRoleId("10001"));
    }

    @Override
    public void onPayFinished(QuataVanState state, QuataVanPay pay) {
        print("onPayFinished", state, pay);
        QuataVanSdk.showPanel();
    }

    @Override
    public void onLogoutFinished(QuataVanState state) {
        print("onLogoutFinished", state, null);
        QuataVanSdk.exit();
    }

    @Override
    public void onExitFinished(QuataVanState state) {
        print("onExitFinished", state, null);
    }
}

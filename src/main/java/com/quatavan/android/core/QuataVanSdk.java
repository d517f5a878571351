/*
 * Static entry points for the game. Each one forwards straight to QuataVanCore, either to its
 * static init and listener methods or to its shared instance. Results come back later through the
 * YWEventListener callbacks added here, not as return values. The example calls init and
 * addListener before anything else.
 */
package com.quatavan.android.core;

import android.app.Application;
import android.content.res.Configuration;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.event.YWEventListener;
import com.quatavan.android.event.YWOAIDListener;

/**
 * 游戏调用入口
 */
public class QuataVanSdk {
    public static void init(Application app) {
        QuataVanCore.init(app);
    }

    public static void addListener(YWEventListener listener) {
        QuataVanCore.addListener(listener);
    }

    public static void removeListener(YWEventListener listener) {
        QuataVanCore.removeListener(listener);
    }

    public static void checkProtocol() {
        QuataVanCore.getInstance().checkProtocol();
    }

    public static void checkParams() {
        QuataVanCore.getInstance().checkParams();
    }

    /**
     * Always passes false to doLogin.
     */
    public static void login() {
        QuataVanCore.getInstance().doLogin(false);
    }

    public static void upRole(QuataVanRole role) {
        QuataVanCore.getInstance().dispatchUpRole(role);
    }

    public static void pay(QuataVanPay pay) {
        QuataVanCore.getInstance().dispatchPay(pay);
    }

    public static void showPanel() {
        QuataVanCore.getInstance().showPanel();
    }

    public static void exit() {
        QuataVanCore.getInstance().dispatchExit();
    }

    public static void getOaid(YWOAIDListener listener) {
        QuataVanCore.getInstance().fetchOaid(listener);
    }

    public static QuataVanData getSdkData() {
        return QuataVanCore.getInstance().getSdkData();
    }

    /**
     * Lets the game pass configuration changes on to the SDK.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        QuataVanCore.getInstance().dispatchConfiguration(newConfig);
    }
}

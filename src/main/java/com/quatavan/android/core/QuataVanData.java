package com.quatavan.android.core;

import com.quatavan.android.bean.QuataVanRole;

/**
 * SDK 共享数据
 */
@SuppressWarnings("unused")
public class QuataVanData {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static QuataVanData instance = new QuataVanData();

    public static QuataVanData getInstance() {
        return instance;
    }

    /**
     * The private constructor keeps the single shared instance.
     */
    private QuataVanData() {
    }

    /**
     * 获取渠道码
     *
     * @return 渠道码
     */
    public static String getChannelCode() {
        // Every static getter below returns a fixed null, false or 0 here, so callers must handle
        // those values.
        return null;
    }

    /**
     * 获取第三方渠道
     *
     * @return 渠道码
     */
    public static String getChannel() {
        return null;
    }

    /**
     * 获取平台名称
     *
     * @return 平台名称
     */
    public static String getPlatform() {
        return null;
    }

    /**
     * 获取支付代码
     *
     * @return 支付代码
     */
    public static String getPaymentCode() {
        return null;
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public static String getAppId() {
        return null;
    }

    /**
     * 获取应用KEY
     *
     * @return 应用KEY
     */
    public static String getAppKey() {
        return null;
    }

    /**
     * 是否为调试模式
     *
     * @return 调试模式
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * 获取账号令牌
     *
     * @return 账号令牌
     */
    public static String getUserToken() {
        return null;
    }

    /**
     * 获取地址
     *
     * @param key 地址名称
     * @return 地址
     */
    public static String getUserApi(String key) {
        return null;
    }

    /**
     * 获取文本
     *
     * @param key 文本名称
     * @return 文本内容
     */
    public static String getSdkWeb(String key) {
        return null;
    }

    /**
     * 获取手机号
     *
     * @param key 手机号名称
     * @return 手机号
     */
    public static String getUserPhone(String key) {
        return null;
    }

    /**
     * 获取手机号
     *
     * @param key 手机号名称
     * @return 手机号
     */
    public static String getPayPhone(String key) {
        return null;
    }

    /**
     * 获取角色信息
     *
     * @return 角色信息
     */
    public static QuataVanRole getSdkRole() {
        return null;
    }

    /**
     * 获取安卓ID
     *
     * @return 设备ID
     */
    public static String getAndroidId() {
        return null;
    }

    /**
     * 获取设备识别码
     *
     * @return 设备识别码
     */
    public static String getDeviceOAID() {
        return null;
    }


    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public static String getAndroidIMEI() {
        return null;
    }

    /**
     * 获取播报令牌
     *
     * @return 播报信息
     */
    public static String getTrumpetToken() {
        return null;
    }

    /**
     * 获取平台
     *
     * @return 平台
     */
    public static String getSdkPlatform() {
        return null;
    }

    /**
     * 获取渠道内容
     *
     * @param key  渠道
     * @param type 返回类型
     * @return 内容
     */
    public static <T> T getSdkChannel(String key, T type) {
        // The type argument is not read; null is returned for any key.
        return null;
    }

    /**
     * 获取参数内容
     *
     * @param key 参数
     * @return 内容
     */
    public static <T> T getSdkConfig(String key, T type) {
        return null;
    }

    /**
     * 获取安装ID
     *
     * @return 安装ID
     */
    public static String getInstallId() {
        return null;
    }

    /**
     * 获取Mac地址
     *
     * @return Mac地址
     */
    public static String getMacAddress() {
        return null;
    }

/*
    获取文本比例
 */

    public static float getFontScale() {
        // Returns 0.0F, so a caller that multiplies by it gets zero sizes.
        return 0.0F;
    }

    /**
     * 开屏界面状态
     *
     * @return true:开屏完成
     */
    public static boolean isSplashShown() {
        // Always false, so this never reports the splash as finished.
        return false;
    }

    /**
     * 登录状态
     *
     * @return true:已登录
     */
    public static boolean isLogged() {
        // Always false, so this never reports a logged-in state.
        return false;
    }

    /**
     * 用户注销
     */
    public void onLogout() {
    }

    /**
     * 设置渠道码
     *
     * @param code 渠道码
     */
    public void setSdkChannel(String code) {
    }

    /**
     * 设置应用签名
     *
     * @param sign 签名
     */
    public void setSdkSign(String sign) {
    }

    /**
     * 设置参数配置
     *
     * @param config 参数配置
     */
    public void setSdkConfig(String config) {
    }
}

/*
 * Holds the SDK's shared state as a singleton: three JSON objects parsed from asset text (the main
 * config, the channel config and the signing config), the login config, the current user with its
 * trumpet token, the current role, the OAID and the splash flag. Static getters pull typed values
 * out of the JSON through one generic lookup that returns the caller's default on any miss. A
 * missing file or key therefore yields a default instead of an exception. Device identifiers are
 * read from Android system services on demand, and login status is derived only from the user's
 * token.
 */
package com.quatavan.android.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.utils.YWJson;
import com.quatavan.android.utils.YWShared;
import com.quatavan.android.utils.YWUtils;

/**
 * SDK 共享数据
 */
@SuppressWarnings("unused")
public class QuataVanData {
    private static QuataVanData instance = new QuataVanData();

    public static QuataVanData getInstance() {
        return instance;
    }

    private QuataVanData() {
    }

    /**
     * All three start as empty objects, and parse never returns null, so lookups work before init
     * has loaded any asset.
     */
    private JsonObject config = new JsonObject(), channel = new JsonObject(), sign = new JsonObject();
    private LoginConfig loginConfig;
    private QuataVanUser user;
    private String trumpetToken;
    private QuataVanRole role;
    private String oaid;
    private boolean splashShown;

    /**
     * Any failure, such as null text, malformed JSON or a top-level array, yields an empty object.
     * Every lookup on it then returns its default.
     */
    private static JsonObject parse(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Throwable e) {
            return new JsonObject();
        }
    }

    // 取 key 的值, 缺失或类型不符时为 type
    @SuppressWarnings("unchecked")
    private static <T> T value(JsonObject object, String key, T type) {
        try {
            // The default's runtime class picks the target type, so getSdkConfig("debug", false)
            // converts to Boolean. A missing key or a failed conversion returns the default. A
            // null default always comes back null, because getClass throws and the catch returns
            // it.
            T value = (T) YWJson.fromJson(object.get(key), type.getClass());
            return null == value ? type : value;
        } catch (Throwable e) {
            return type;
        }
    }

    private static String value(String name, String key) {
        // Reads a nested string. For example, getUserApi(k) looks up config.user_api.k and falls
        // back to the default when either level is missing.
        return value(getSdkConfig(name, new JsonObject()), key, "");
    }

    private static Application app() {
        return QuataVanCore.getApplication();
    }

    /**
     * 获取渠道码
     *
     * @return 渠道码
     */
    public static String getChannelCode() {
        return getSdkChannel("channel_code", "");
    }

    /**
     * 获取第三方渠道
     *
     * @return 渠道码
     */
    public static String getChannel() {
        return getSdkChannel("channel", "");
    }

    /**
     * 获取平台名称
     *
     * @return 平台名称
     */
    public static String getPlatform() {
        return getSdkChannel("platform", "");
    }

    /**
     * 获取支付代码
     *
     * @return 支付代码
     */
    public static String getPaymentCode() {
        return getSdkConfig("payment_code", "");
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public static String getAppId() {
        return getSdkConfig("app_id", "");
    }

    /**
     * 获取应用KEY
     *
     * @return 应用KEY
     */
    public static String getAppKey() {
        return getSdkConfig("app_key", "");
    }

    /**
     * 是否为调试模式
     *
     * @return 调试模式
     */
    public static boolean isDebug() {
        return getSdkConfig("debug", false);
    }

    /**
     * 获取账号令牌
     *
     * @return 账号令牌
     */
    public static String getUserToken() {
        // No user means a null token, which isLogged treats as logged out.
        return null == getInstance().user ? null : getInstance().user.getToken();
    }

    /**
     * 获取地址
     *
     * @param key 地址名称
     * @return 地址
     */
    public static String getUserApi(String key) {
        return value("user_api", key);
    }

    /**
     * 获取文本
     *
     * @param key 文本名称
     * @return 文本内容
     */
    public static String getSdkWeb(String key) {
        return value("sdk_web", key);
    }

    /**
     * 获取手机号
     *
     * @param key 手机号名称
     * @return 手机号
     */
    public static String getUserPhone(String key) {
        return value("user_phone", key);
    }

    /**
     * 获取手机号
     *
     * @param key 手机号名称
     * @return 手机号
     */
    public static String getPayPhone(String key) {
        return value("pay_phone", key);
    }

    /**
     * 获取角色信息
     *
     * @return 角色信息
     */
    public static QuataVanRole getSdkRole() {
        return getInstance().role;
    }

    /**
     * 获取安卓ID
     *
     * @return 设备ID
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备识别码
     *
     * @return 设备识别码
     */
    public static String getDeviceOAID() {
        return getInstance().oaid;
    }


    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public static String getAndroidIMEI() {
        try {
            // Any throwable from the telephony service, including a missing permission, yields an
            // empty string.
            return ((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取播报令牌
     *
     * @return 播报信息
     */
    public static String getTrumpetToken() {
        return getInstance().trumpetToken;
    }

    /**
     * 获取平台
     *
     * @return 平台
     */
    public static String getSdkPlatform() {
        return getSdkChannel("sdk_platform", "");
    }

    /**
     * 获取渠道内容
     *
     * @param key  渠道
     * @param type 返回类型
     * @return 内容
     */
    public static <T> T getSdkChannel(String key, T type) {
        return value(getInstance().channel, key, type);
    }

    /**
     * 获取参数内容
     *
     * @param key 参数
     * @return 内容
     */
    public static <T> T getSdkConfig(String key, T type) {
        return value(getInstance().config, key, type);
    }

    /**
     * 获取安装ID
     *
     * @return 安装ID
     */
    public static String getInstallId() {
        return YWShared.getInstance().getInstallId();
    }

    /**
     * 获取Mac地址
     *
     * @return Mac地址
     */
    public static String getMacAddress() {
        try {
            return ((WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

/*
    获取文本比例
 */

    public static float getFontScale() {
        Configuration configuration = ActivityLifecycleRegistry.getInstance().getConfiguration();
        // Prefers the configuration the lifecycle registry last recorded. It falls back to the
        // application's resources when the registry has none.
        return (null == configuration ? app().getResources().getConfiguration() : configuration).fontScale;
    }

    /**
     * 开屏界面状态
     *
     * @return true:开屏完成
     */
    public static boolean isSplashShown() {
        return getInstance().splashShown;
    }

    /**
     * 登录状态
     *
     * @return true:已登录
     */
    public static boolean isLogged() {
        // Login state comes from the token alone. A user stored with an empty token therefore
        // leaves the SDK logged out.
        return YWUtils.isNotEmpty(getUserToken());
    }

    /**
     * 用户注销
     */
    public void onLogout() {
        // Clears the user, trumpet token and role, so isLogged turns false. The configs, login
        // config and OAID are kept, which means doLogin does not have to wait for a login config
        // again.
        user = null;
        trumpetToken = null;
        role = null;
    }

    /**
     * 设置渠道参数
     *
     * @param channel 渠道参数
     */
    public void setSdkChannel(String channel) {
        // Replaces the whole channel object. Text that fails to parse clears every channel value
        // instead of keeping the previous ones.
        this.channel = parse(channel);
    }

    /**
     * 设置应用签名
     *
     * @param sign 签名
     */
    public void setSdkSign(String sign) {
        this.sign = parse(sign);
    }

    /**
     * 设置参数配置
     *
     * @param config 参数配置
     */
    public void setSdkConfig(String config) {
        this.config = parse(config);
    }

    public static String getNativeKey(String def) {
        // Read from the signing config rather than the main config.
        return value(getInstance().sign, "native_key", def);
    }

    public static String getPluginClassName() {
        // Read from the channel config's plugin key, and used by createPlatform with
        // Class.forName.
        return getSdkChannel("plugin", "");
    }

    public static LoginConfig getLoginConfig() {
        return getInstance().loginConfig;
    }

    public static QuataVanUser getSdkUser() {
        return getInstance().user;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setSdkUser(QuataVanUser user, String trumpetToken) {
        this.user = user;
        this.trumpetToken = trumpetToken;
    }

    public void setSdkRole(QuataVanRole role) {
        this.role = role;
    }

    /**
     * fetchOaid also stores its "loading" and "unknown" markers here, so getDeviceOAID can return
     * either marker.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * runWhenReady reads this flag to choose between UiDispatcher and calling the task directly.
     */
    public void setSplashShown(boolean splashShown) {
        this.splashShown = splashShown;
    }
}

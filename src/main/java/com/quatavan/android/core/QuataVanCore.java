/*
 * Runs the SDK as a process-wide singleton. init reads asset configs into QuataVanData, picks a
 * platform plugin and hooks activity callbacks. After that the game drives steps such as
 * checkProtocol, checkParams, doLogin, dispatchUpRole, dispatchPay and dispatchExit. Most steps
 * hand their dialog or platform call to the main thread. The public dispatch...End methods form
 * the return path: each logs the outcome and notifies every registered YWEventListener on the main
 * thread. Config, login state and the OAID all live in QuataVanData, and several steps call init
 * themselves when no application has been stored yet.
 */
package com.quatavan.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.brplug.brgame.BRNative;
import com.brplug.oaid.BRIdSupplier;
import com.brplug.oaid.DemoHelper;
import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.event.YWEventListener;
import com.quatavan.android.event.YWLifecycleListener;
import com.quatavan.android.event.YWOAIDListener;
import com.quatavan.android.event.YWValueListener;
import com.quatavan.android.platform.QuataVanPlatform;
import com.quatavan.android.ui.ConfirmDialog;
import com.quatavan.android.ui.MainDialog;
import com.quatavan.android.ui.PanelDialog;
import com.quatavan.android.ui.PayDialog;
import com.quatavan.android.ui.UiDispatcher;
import com.quatavan.android.ui.RoleUploader;
import com.quatavan.android.ui.SdkDialog;
import com.quatavan.android.utils.CrashReporter;
import com.quatavan.android.utils.YWJson;
import com.quatavan.android.utils.YWLogger;
import com.quatavan.android.utils.YWShared;
import com.quatavan.android.utils.YWUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * SDK 流程核心
 */
public class QuataVanCore {
    // SdkCore 管理
    private static QuataVanCore instance = new QuataVanCore();

    /**
     * The instance is created eagerly at class load. Its constructor's registration of
     * lifecycleListener therefore happens before init ever runs.
     */
    public static QuataVanCore getInstance() {
        return instance;
    }

    // 初始化流程
    static void init(Application app) {
        // Once an application is stored this returns at once. That makes the repeated calls from
        // onActivityCreated, checkProtocol and checkParams harmless.
        if (YWUtils.isNotEmpty(getApplication())) {
            YWLogger.d("Repeat initialization");
            return;
        }
        // A null argument is replaced by a Context found by reflection. If that also fails,
        // nothing is set up and getApplication stays null.
        if (YWUtils.isEmpty(app)) {
            app = YWUtils.reflectContext();
            if (YWUtils.isEmpty(app)) {
                YWLogger.d("Failed to reflect Context");
                return;
            }
        }
        // Secondary processes return here, so configs, crash reporting and the plugin are set up
        // only in the main process.
        if (!YWUtils.isMainProcess(app)) {
            YWLogger.d("Disable non-main process initialization");
            return;
        }
        // The application is stored first so that helpers reading getApplication, such as
        // QuataVanData.app, see it for the rest of init.
        getInstance().application = app;
        try {
            // The OAID arrives asynchronously through onIdsValid and is written into QuataVanData.
            DemoHelper.InitSdk(app, new DemoHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(BRIdSupplier ids) {
                    QuataVanData.getInstance().setOaid(ids.getOAID());
                }
            });
        } catch (Throwable throwable) {
            // A failure here is only printed and init carries on. The steps after this depend on
            // order: the signing config must be loaded before BRNative reads the native key, the
            // main config must be loaded before loadStethoPlugin checks the debug flag, and the
            // channel config must be loaded before createPlatform reads the plugin class name.
            throwable.printStackTrace();
        }

        // 加载签名配置
        QuataVanData.getInstance().setSdkSign(YWUtils.readAssetsString("quatavan_sign_config.json"));
        // 加载配置参数
        QuataVanData.getInstance().setSdkConfig(YWUtils.readAssetsString("quatavan_config.json"));
        // 注册生命流程
        app.registerActivityLifecycleCallbacks(ActivityLifecycleRegistry.getInstance());
        // 开启异常捕获
        CrashReporter.getInstance().start("/crash");
        // BRGame SDK 参数
        BRNative.set(QuataVanData.getNativeKey(""));
        // 打印 SDK 版本
        YWLogger.d("v%s", "9.4.5");
        // 加载渠道参数
        QuataVanData.getInstance().setSdkChannel(YWUtils.readAssetsString("quatavan_channel.json"));
        // 加载第三方插件
        setPlatform(createPlatform());
        // 初始调试插件
        loadStethoPlugin(app);
    }

    /**
     * Only in debug mode, this prepares a dex file in the app-private brgame directory and calls
     * the initializer class inside it by reflection. It then rebuilds the shared OkHttp client
     * with the dex's network interceptor added. Any failure, including a missing dex or class, is
     * logged as a warning, and the existing client stays in place.
     */
    private static void loadStethoPlugin(Application app) {
        try {
            if (!QuataVanData.isDebug()) {
                return;
            }
            File dex = new File(app.getDir("brgame", Context.MODE_PRIVATE), "brplug-stetho-core.dex");
            YWUtils.prepareDexFile(app, dex);
            ClassLoader parent = app.getClassLoader();
            // The app's class loader is the parent. The Interceptor type in the plugin then
            // resolves to the app's own class, and the cast below can succeed.
            DexClassLoader loader = new DexClassLoader(dex.getAbsolutePath(), null, null, parent);
            Method initialize = loader.loadClass("com.brplug.facebook.stetho.Stetho")
                    .getMethod("initializeWithDefaults", Context.class);
            initialize.invoke(null, app);
            YWLogger.d("Load facebook stetho success");
            Class<?> interceptorClass = loader.loadClass("com.brplug.facebook.stetho.okhttp3.StethoInterceptor");
            // OkHttp clients are immutable, so the interceptor goes into a builder copied from the
            // current client, and the built copy replaces it.
            OkHttpClient.Builder builder = YWUtils.getOkHttp().newBuilder();
            builder.addNetworkInterceptor((Interceptor) interceptorClass.newInstance());
            YWUtils.setOkHttp(builder.build());
            YWLogger.d("Load facebook stetho interceptor success");
        } catch (Throwable e) {
            YWLogger.w(e, "Load facebook failed");
        }
    }

    /**
     * The class name comes from the channel config, so this must run after setChannelConfig. Any
     * failure falls back to the base QuataVanPlatform, so getPlatform is non-null after init.
     */
    private static QuataVanPlatform createPlatform() {
        QuataVanPlatform platform;
        try {
            String className = QuataVanData.getPluginClassName();
            Class<?> clazz = Class.forName(className);
            // The plugin class needs a public no-arg constructor and must extend QuataVanPlatform.
            // If it does not, newInstance or the cast throws and the base platform is used.
            platform = (QuataVanPlatform) clazz.newInstance();
            YWLogger.d("Plugin: %s", className);
        } catch (Throwable e) {
            YWLogger.e(e, "No third-party plugins found");
            platform = new QuataVanPlatform();
        }
        return platform;
    }

    // 注册回调监听, 通过用户添加的监听, 监听回调事件
    private List<YWEventListener> listeners = new CopyOnWriteArrayList<>();

    // 事件回调管理
    static void addListener(YWEventListener listener) {
        // The contains check keeps a listener from being registered twice, so it gets one callback
        // per event. The copy-on-write list lets a listener add or remove listeners from inside a
        // callback without disturbing the loop that is dispatching.
        if (!getInstance().listeners.contains(listener)) {
            getInstance().listeners.add(listener);
        }
    }

    // 事件回调管理
    static void removeListener(YWEventListener listener) {
        getInstance().listeners.remove(listener);
    }

    // 注册生命事件
    private final YWLifecycleListener lifecycleListener = new ActivityLifecycleRegistry.ActivityLifecycleAdapter() {
        // Every activity creation calls init, which returns immediately after the first success.
        // The floating panel is then requested only when a user token is present.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            init(activity.getApplication());
            // 初始化面板
            dispatchFloating(QuataVanData.isLogged());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 服务还原
            dispatchFloating(QuataVanData.isLogged());
            // 屏幕常亮
            YWUtils.setKeepScreen(true);
            runWhenReady(null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Hidden on pause and restored on resume according to login state, so the panel is
            // hidden while the activity is paused.
            dispatchFloating(false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            YWUtils.setKeepScreen(false);
        }
    };

    // 运行服务
    private void runWhenReady(final Runnable task) {
        // Waits 100 ms. If the splash is marked shown, the task goes to UiDispatcher; otherwise a
        // non-null task is run directly. For example, checkParams called before the splash flag is
        // set runs its worker in place after the delay.
        YWUtils.runDelayed(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                if (QuataVanData.isSplashShown()) {
                    UiDispatcher.dispatch(task);
                } else if (null != task) {
                    task.run();
                }
            }
        }, 100L);
    }

    private Application application;

    public static Application getApplication() {
        return getInstance().application;
    }

    private QuataVanPlatform platform;

    public static void setPlatform(QuataVanPlatform platform) {
        getInstance().platform = platform;
    }

    public static QuataVanPlatform getPlatform() {
        return getInstance().platform;
    }

    // 构造方法私有
    private QuataVanCore() {
        // Runs once, at class load, and hooks lifecycleListener into the registry. Its callbacks
        // arrive after init has registered that registry with the Application.
        ActivityLifecycleRegistry.getInstance().register(lifecycleListener);
    }

    // 第三方服务
    public void dispatchFloating(boolean show) {
        // Needs a platform to have been set by init, since onFloating is called on whatever
        // getPlatform returns.
        YWLogger.d("[onFloating] %s", String.valueOf(show));
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                getPlatform().onFloating(show);
            }
        });
    }

    // 协议流程
    void checkProtocol() {
        runWhenReady(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // If this runs before init, it initializes from a reflected Context first, so the
                // check has an application and a platform.
                if (YWUtils.isEmpty(getApplication())) {
                    init(YWUtils.reflectContext());
                }
                // Without a stored acceptance, the platform shows its protocol. With one,
                // listeners get onProtocolEnd at once, without the platform being involved.
                if (!YWShared.getInstance().isProtocolAccepted()) {
                    getPlatform().onProtocol();
                } else {
                    dispatchProtocolEnd(QuataVanState.ofCode(""));
                }
            }
        });
    }

    public void dispatchProtocolEnd(final QuataVanState state) {
        YWLogger.d("[onProtocolEnd] (%s)", state.getCode());
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Listeners are called in registration order, on the main thread.
                for (YWEventListener listener : listeners) {
                    listener.onProtocolEnd(state);
                }
            }
        });
    }

    // 初始化流程
    void checkParams() {
        runWhenReady(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                if (YWUtils.isEmpty(getApplication())) {
                    // 初始化 SDK
                    init(YWUtils.reflectContext());
                }
                // A missing app_id or app_key in the main config blocks start-up. The dialog's
                // button exits the app, and MainDialog is not shown.
                if (YWUtils.isEmpty(QuataVanData.getAppId()) || YWUtils.isEmpty(QuataVanData.getAppKey())) {
                    // 初始参数为空
                    ConfirmDialog.create(getApplication().getString(R.string.quatavan_params_empty))
                            .setButton(R.string.quatavan_close_text, new YWValueListener() {
                                @Override
                                public void onValue(Object o) {
                                    YWUtils.exitApp();
                                }
                            }).show();
                    return;
                }
                // 显示主界面
                new MainDialog().show();
            }
        });
    }

    // 初始化结束
    public void dispatchInitEnd(final QuataVanState state) {
        YWLogger.d("[onInitEnd] (%s)", state.getCode());
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onInitFinished(state);
                }
            }
        });
    }

    /**
     * Retries every 500 ms for as long as no LoginConfig is stored. After that, on the main
     * thread, it either shows SdkDialog and starts platform login when the dialog is dismissed, or
     * starts login directly.
     */
    void doLogin(@SuppressWarnings("SameParameterValue") final boolean auto) {
        if (YWUtils.isEmpty(QuataVanData.getLoginConfig())) {
            YWUtils.runDelayed(new YWUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    doLogin(auto);
                }
            }, 500L);
            return;
        }
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                if (QuataVanData.getLoginConfig().isShowDialog()) {
                    new SdkDialog() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            super.onDismiss(dialog);
                            // Login is started from the dismiss callback, so it only begins after
                            // the dialog has closed.
                            getPlatform().onLogin(auto);
                        }
                    }.show();
                } else {
                    getPlatform().onLogin(auto);
                }
            }
        });
    }

    // 登录结束
    public void dispatchLoginEnd(final QuataVanState state, final QuataVanUser user) {
        YWLogger.d("[onLoginEnd] (%s) %s", state.getCode(), YWJson.toJson(user));
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onLoginFinished(state, user);
                }
                // 服务初始化
                if (state.getCode() == QuataVanState.Code.success) {
                    // Only a success refreshes the floating panel, and it still appears only if
                    // isLogged finds a stored token. Listeners are notified before this.
                    dispatchFloating(QuataVanData.isLogged());
                }
            }
        });
    }

    // 上报角色信息
    void dispatchUpRole(final QuataVanRole role) {
        // Role upload needs a logged-in user. Otherwise only a toast is shown, and this method
        // sends no onUpRoleEnd.
        if (!QuataVanData.isLogged()) {
            YWUtils.shortToast(getApplication().getString(R.string.quatavan_not_login));
            return;
        }
        // Empty ids and the literal "0" both count as unset. A role with serverId "0" is logged
        // and dropped without reaching RoleUploader.
        if (TextUtils.isEmpty(role.getServerId()) || TextUtils.isEmpty(role.getRoleId()) ||
                TextUtils.equals(role.getServerId(), "0") || TextUtils.equals(role.getRoleId(), "0")) {
            YWLogger.d("[onUpRole] %s", getApplication().getString(R.string.quatavan_role_invalid));
            return;
        }
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new RoleUploader(role).show();
            }
        });
    }

    public void dispatchUpRoleEnd(final QuataVanState state, final QuataVanRole role) {
        YWLogger.d("[onUpRoleEnd] (%s) %s", state.getCode(), YWJson.toJson(role));
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onUpRoleFinished(state, role);
                }
            }
        });
    }

    // 订单支付
    void dispatchPay(final QuataVanPay pay) {
        // Uses the same login guard as dispatchUpRole. The pay fields themselves are not checked
        // here; PayDialog receives the request as given.
        if (!QuataVanData.isLogged()) {
            YWUtils.shortToast(getApplication().getString(R.string.quatavan_not_login));
            return;
        }
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new PayDialog(pay).show();
            }
        });
    }

    public void dispatchPayEnd(final QuataVanState state, final QuataVanPay pay) {
        YWLogger.d("[onPayEnd] (%s) %s", state.getCode(), YWJson.toJson(pay));
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onPayFinished(state, pay);
                }
            }
        });
    }

    // 显示设置面板
    void showPanel() {
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new PanelDialog().show();
            }
        });
    }

    // 注销结束
    public void dispatchLogoutEnd(final QuataVanState state) {
        YWLogger.d("[onLogoutEnd] (%s)", state.getCode());
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onLogoutFinished(state);
                }
            }
        });
    }

    // 退出游戏
    void dispatchExit() {
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                getPlatform().onExit();
            }
        });
    }

    // 退出结束, 成功时关闭应用
    public void dispatchExitEnd(final QuataVanState state) {
        YWLogger.d("[onExitEnd] (%s)", state.getCode());
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (YWEventListener listener : listeners) {
                    listener.onExitFinished(state);
                }
                // Listeners see the final state before exitApp runs. Any code other than success
                // leaves the app running.
                if (state.getCode() == QuataVanState.Code.success) {
                    YWUtils.exitApp();
                }
            }
        });
    }

    // 获取 OAID, 加载中时延后重试
    synchronized void fetchOaid(final YWOAIDListener listener) {
        // "loading" marks a request in progress, so callers re-check every 500 ms until it
        // changes. Because the method is synchronized, two direct callers cannot pass these checks
        // at the same time.
        if (TextUtils.equals(QuataVanData.getDeviceOAID(), "loading")) {
            YWUtils.runDelayed(new YWUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    fetchOaid(listener);
                }
            }, 500L);
            return;
        }
        // A stored value, including the "unknown" fallback, is passed straight to the listener. A
        // null listener is allowed and simply receives nothing.
        if (YWUtils.isNotEmpty(QuataVanData.getDeviceOAID())) {
            if (YWUtils.isNotEmpty(listener)) {
                listener.onFinished(QuataVanData.getDeviceOAID());
            }
            return;
        }
        // With no OAID stored, "unknown" ends up recorded and the method calls itself once. That
        // call is answered by the stored-value branch above, so the listener receives "unknown".
        QuataVanData.getInstance().setOaid("loading");
        QuataVanData.getInstance().setOaid("unknown");
        YWLogger.d("[getOAIDEnd] %s", "unknown");
        fetchOaid(listener);
    }

    // 获取全部数据
    QuataVanData getSdkData() {
        return QuataVanData.getInstance();
    }

    // 配置改变
    void dispatchConfiguration(Configuration newConfig) {
        // Forwarding the change lets getFontScale use the registry's new configuration.
        ActivityLifecycleRegistry.getInstance().onConfiguration(newConfig);
    }
}

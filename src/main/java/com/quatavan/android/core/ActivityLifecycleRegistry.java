/*
 * Keeps one shared registry that receives Android activity lifecycle callbacks and forwards each
 * one to every registered YWLifecycleListener in registration order. It also remembers the most
 * recently resumed activity, which the dialogs, the floating button and the UI queue use as their
 * host. It stores the last configuration passed to onConfiguration as well. Both values start as
 * null.
 */
package com.quatavan.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quatavan.android.event.YWLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 界面生命周期分发, 记录当前界面
 */
public class ActivityLifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleRegistry instance = new ActivityLifecycleRegistry();
    /**
     * Copy-on-write, so a listener can register another listener during a callback without
     * disturbing the loop in progress.
     */
    private final List<YWLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    // 最近恢复且未销毁的界面
    private Activity activity;
    private Configuration configuration;

    public static ActivityLifecycleRegistry getInstance() {
        return instance;
    }

    /**
     * Duplicates, judged by equals, are ignored, so each listener is called once per event.
     */
    public void register(YWLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null before the first resume and after that activity is destroyed; a pause does not clear
     * it.
     */
    public Activity getResumedActivity() {
        return activity;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Stored before notifying, so listeners that call getConfiguration already see the new value.
     */
    public void onConfiguration(Configuration newConfig) {
        configuration = newConfig;
        for (YWLifecycleListener listener : listeners) {
            listener.onConfiguration(newConfig);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before notifying, so listeners already see this activity as current.
        this.activity = activity;
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (YWLifecycleListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
        // Cleared only when the destroyed activity is the remembered one; destroying a background
        // activity keeps the current one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * 空实现, 按需覆盖
     */
    public static class ActivityLifecycleAdapter implements YWLifecycleListener {
    }
}

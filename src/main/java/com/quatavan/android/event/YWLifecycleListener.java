/*
 * Lifecycle callbacks with empty default bodies, so an implementer overrides only the events it
 * needs. The extra onConfiguration hook is fed by ActivityLifecycleRegistry.onConfiguration.
 * Because the interface extends Application.ActivityLifecycleCallbacks, it also fits that Android
 * type.
 */
package com.quatavan.android.event;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 界面生命周期回调, 默认空实现
 */
public interface YWLifecycleListener extends Application.ActivityLifecycleCallbacks {
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    default void onConfiguration(Configuration newConfig) {
    }
}

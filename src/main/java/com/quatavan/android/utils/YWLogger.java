/*
 * Writes SDK logs under one tag, formatting each message with String.format, so a literal percent
 * sign must be written as %%.
 */
package com.quatavan.android.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class YWLogger {
    private static final String TAG = "QuataVan";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void w(Throwable e, String format, Object... args) {
        Log.w(TAG, String.format(format, args), e);
    }

    public static void e(Throwable e, String format, Object... args) {
        Log.e(TAG, String.format(format, args), e);
    }
}

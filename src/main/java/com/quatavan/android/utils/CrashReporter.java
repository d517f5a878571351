/*
 * Installs itself as the default uncaught-exception handler. It writes each crash's stack trace to
 * a log file named by the current time in milliseconds, then hands the exception to the handler it
 * replaced.
 */
package com.quatavan.android.utils;

import com.quatavan.android.core.QuataVanCore;

import java.io.File;
import java.io.PrintWriter;

/**
 * 异常捕获, 写入 files 目录后交给原处理器
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter instance = new CrashReporter();
    private Thread.UncaughtExceptionHandler previous;
    private String dir;

    public static CrashReporter getInstance() {
        return instance;
    }

    public void start(String dir) {
        this.dir = dir;
        // Skips installing again when already current, so previous never points back to this
        // handler, and a second start only changes the folder.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The folder text is appended to the files-directory path, so dir must begin with a
        // separator, e.g. /crash.
        File folder = new File(QuataVanCore.getApplication().getFilesDir() + dir);
        folder.mkdirs();
        try (PrintWriter writer = new PrintWriter(new File(folder, System.currentTimeMillis() + ".log"))) {
            throwable.printStackTrace(writer);
        } catch (Throwable e) {
            YWLogger.e(e, "Write crash failed");
        }
        // When no earlier handler existed, handling ends after the log is written.
        if (null != previous) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

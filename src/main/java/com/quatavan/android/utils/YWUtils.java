/*
 * Collects the SDK's shared helpers: emptiness checks, process and asset access, JSON POST
 * requests over a replaceable OkHttp client, main-thread scheduling, and screen, toast and exit
 * helpers. Network work runs on a new thread for each request, and its answer comes back on the
 * main thread through mainThread. Every scheduled job is a Worker, which logs and swallows any
 * exception instead of letting it escape.
 */
package com.quatavan.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavan.android.core.ActivityLifecycleRegistry;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.event.YWValueListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * SDK 工具
 */
public class YWUtils {
    private static OkHttpClient okHttp = new OkHttpClient();

    /**
     * Only null and zero-length text count as empty; any other object, even an empty collection,
     * is never empty.
     */
    public static boolean isEmpty(Object object) {
        return null == object || (object instanceof CharSequence && ((CharSequence) object).length() == 0);
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    // 反射获取 Application
    public static Application reflectContext() {
        try {
            // Reads the current Application through the hidden ActivityThread method; any failure
            // gives null.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isMainProcess(Context context) {
        // Application.getProcessName needs Android 9 or later.
        return TextUtils.equals(context.getPackageName(), Application.getProcessName());
    }

    // 读取 assets 文本, 不存在时为空
    public static String readAssetsString(String name) {
        // A missing asset gives an empty string after a warning.
        try (BufferedSource in = Okio.buffer(Okio.source(QuataVanCore.getApplication().getAssets().open(name)))) {
            return in.readUtf8();
        } catch (IOException e) {
            YWLogger.w(e, "Read assets failed: %s", name);
            return "";
        }
    }

    // 复制同名 assets 中的 dex, Android 14 要求加载的 dex 只读
    public static void prepareDexFile(Context context, File file) {
        try (InputStream in = context.getAssets().open(file.getName())) {
            // Runs only after the asset has opened, so a missing asset leaves any existing file in
            // place. The delete is needed because Files.copy refuses an existing target.
            file.delete();
            Files.copy(in, file.toPath());
            file.setReadOnly();
        } catch (IOException e) {
            YWLogger.w(e, "No dex in assets: %s", file.getName());
        }
    }

    public static OkHttpClient getOkHttp() {
        return okHttp;
    }

    /**
     * Takes effect for later requests, since each request reads the client when its thread runs.
     */
    public static void setOkHttp(OkHttpClient client) {
        okHttp = client;
    }

    // POST 键值对 JSON, 在主线程回调应答; 失败时 code 为 -1
    public static void post(final String url, final YWValueListener listener, Object... pairs) {
        final Map<Object, Object> body = new HashMap<>();
        // Arguments alternate key and value, so post(url, l, "a", 1, "b", 2) sends {"a":1,"b":2}.
        // A repeated key keeps its last value, and the count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        new Thread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                JsonObject answer;
                try (Response response = getOkHttp().newCall(new Request.Builder().url(url)
                        .post(RequestBody.create(YWJson.toJson(body), MediaType.get("application/json"))).build()).execute()) {
                    // Any failure, including a body that is not a JSON object, falls to the catch
                    // and yields the code -1 answer.
                    answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (Throwable e) {
                    YWLogger.w(e, "POST %s failed", url);
                    answer = new JsonObject();
                    answer.addProperty("code", "-1");
                }
                final JsonObject value = answer;
                mainThread(new Worker() {
                    @Override
                    protected void onRunning() throws Throwable {
                        // The listener runs on the main thread for success and failure alike.
                        listener.onValue(value);
                    }
                });
            }
        }).start();
    }

    // 屏幕常亮
    public static void setKeepScreen(boolean keep) {
        Activity activity = ActivityLifecycleRegistry.getInstance().getResumedActivity();
        if (null != activity) {
            // The mask limits the change to keep-screen-on: true sets the flag, and false clears
            // it.
            activity.getWindow().setFlags(keep ? WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON : 0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void runDelayed(Worker worker, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(worker, delay);
    }

    public static void mainThread(Worker worker) {
        // On the main thread the worker runs at once and synchronously; from any other thread it
        // is posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            worker.run();
        } else {
            new Handler(Looper.getMainLooper()).post(worker);
        }
    }

    public static void shortToast(final String text) {
        mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                Toast.makeText(QuataVanCore.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 关闭当前界面并结束进程
    public static void exitApp() {
        Activity activity = ActivityLifecycleRegistry.getInstance().getResumedActivity();
        if (null != activity) {
            activity.finish();
        }
        // The process is killed right after finish, without waiting for the activity to close.
        Process.killProcess(Process.myPid());
    }

    /**
     * 任务, 异常只记录日志
     */
    public abstract static class Worker implements Runnable {
        /**
         * Catches everything, so a failing job never ends the thread or looper it runs on.
         */
        @Override
        public void run() {
            try {
                onRunning();
            } catch (Throwable e) {
                YWLogger.e(e, "Worker failed");
            }
        }

        protected abstract void onRunning() throws Throwable;
    }
}

/*
 * Queues UI tasks and runs them in order on the main thread, but only while an activity is
 * resumed. Without one, tasks stay queued until a later dispatch call finds an activity;
 * dispatching null only retries the queue.
 */
package com.quatavan.android.ui;

import com.quatavan.android.core.ActivityLifecycleRegistry;
import com.quatavan.android.utils.YWUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 界面任务队列, 有界面时在主线程按序执行
 */
public class UiDispatcher {
    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static void dispatch(Runnable task) {
        if (null != task) {
            tasks.add(task);
        }
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                Runnable next;
                // The activity is checked before each task, so a task that leaves no resumed
                // activity holds back the rest.
                while (null != ActivityLifecycleRegistry.getInstance().getResumedActivity() && null != (next = tasks.poll())) {
                    next.run();
                }
            }
        });
    }
}

/*
 * Lazily creates a shared five-thread pool and wraps it as an RxJava Scheduler, recreating the
 * pool after it has been shut down.
 */
package com.fenreria.sdk;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    public static ThreadPoolExecutor executor;

    public static Scheduler getExecutorScheduler() {
        if (executor == null || executor.isShutdown()) {
            synchronized (FormRequestFactory.class) {
                if (executor == null || executor.isShutdown()) {
                    // Core and maximum size are both 5 and the queue is unbounded, so extra tasks
                    // wait in the queue rather than adding threads.
                    executor = new ThreadPoolExecutor(5, 5, 60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                }
            }
        }
        return Schedulers.from(executor);
    }
}

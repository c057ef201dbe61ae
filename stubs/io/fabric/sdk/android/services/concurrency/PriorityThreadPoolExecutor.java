/**
 * Stand-in for the analytics core's PriorityThreadPoolExecutor: the executor the kits start on.
 * This one runs tasks first in, first out on daemon threads that end when idle.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    private PriorityThreadPoolExecutor(int threads) {
        super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, "Fabric");
            thread.setDaemon(true);
            return thread;
        });
        allowCoreThreadTimeOut(true);
    }

    public static PriorityThreadPoolExecutor create() {
        return new PriorityThreadPoolExecutor(Runtime.getRuntime().availableProcessors() + 2);
    }
}

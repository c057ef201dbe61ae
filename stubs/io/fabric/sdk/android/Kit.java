/**
 * Stand-in for the analytics core's Kit: one service the core starts. initialize() runs the kit's
 * doInBackground() on the core's executor once every task it depends on has finished, then reports
 * success or failure to the callback it was given. Kits sort by identifier.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.concurrency.DependsOn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.AppData;

public abstract class Kit implements Comparable<Kit> {
    final InitializationTask initializationTask = new InitializationTask();
    final DependsOn dependsOnAnnotation = getClass().getAnnotation(DependsOn.class);
    Context context;
    Fabric fabric;
    InitializationCallback callback;
    AppData appData;

    void injectParameters(Context context, Fabric fabric, InitializationCallback callback, AppData appData) {
        this.context = context;
        this.fabric = fabric;
        this.callback = callback;
        this.appData = appData;
    }

    final void initialize() {
        fabric.getExecutorService().submit(initializationTask);
    }

    /** The kit's start-up work, run off the main thread. */
    protected abstract void doInBackground() throws Exception;

    public abstract String getIdentifier();

    public abstract String getVersion();

    @Override
    public int compareTo(Kit other) {
        // Here kits are ordered by identifier only; the library's Kit orders them by their
        // @DependsOn dependencies.
        return getIdentifier().compareTo(other.getIdentifier());
    }

    /** Runs the kit after its dependencies; others wait on {@code done}. */
    final class InitializationTask implements Runnable {
        private final List<InitializationTask> dependencies = new ArrayList<>();
        private final CountDownLatch done = new CountDownLatch(1);

        synchronized void addDependency(InitializationTask task) {
            dependencies.add(task);
        }

        @Override
        public void run() {
            try {
                for (InitializationTask dependency : dependencies) {
                    dependency.done.await();
                }
                doInBackground();
                callback.success(Kit.this);
            } catch (Exception e) {
                Fabric.getLogger().w("Fabric", getIdentifier() + " failed to start: " + e);
                callback.failure(e);
            } finally {
                done.countDown();
            }
        }
    }
}

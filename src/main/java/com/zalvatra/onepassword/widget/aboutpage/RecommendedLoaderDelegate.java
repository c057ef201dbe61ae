/*
 * Starts loading recommended entries for an about page and cancels that load when the page is
 * destroyed. Each static start call builds a delegate and registers it as a lifecycle observer of
 * the activity. It then loads through the shared Recommender instance and keeps the returned call
 * so onDestroy can cancel it.
 */
package com.zalvatra.onepassword.widget.aboutpage;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import me.drakeet.support.about.AbsAboutActivity;

import okhttp3.Call;

public class RecommendedLoaderDelegate implements LifecycleObserver {

    @NonNull private final AbsAboutActivity activity;

    private final int count;
    private Call call;
    private Recommender recommender;
    private boolean includeAll;

    private RecommendedLoaderDelegate(@NonNull AbsAboutActivity activity, int count, boolean includeAll) {
        this.activity = activity;
        this.count = count;
        this.includeAll = includeAll;
    }

    public static void start(@NonNull AbsAboutActivity activity, int count) {
        start(activity, count, true);
    }

    public static void start(@NonNull AbsAboutActivity activity, int count, boolean includeAll) {
        final RecommendedLoaderDelegate delegate = new RecommendedLoaderDelegate(activity, count,
                includeAll);
        // The observer is registered before the load starts, so the call kept by fetchRecommended
        // is cancelled when ON_DESTROY arrives.
        activity.getLifecycle().addObserver(delegate);
        delegate.fetchRecommended();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // call is null if load returned null, so the guard prevents a null dereference.
        if (call != null) call.cancel();
    }

    private void fetchRecommended() {
        recommender = Recommender.getInstance();
        call = recommender.load(activity, count, includeAll);
    }
}

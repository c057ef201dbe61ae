/*
 * Lets callers subscribe to activity lifecycle events without implementing the platform interface.
 * Each adapter passed to registerCallbacks is wrapped in a forwarding ActivityLifecycleCallbacks,
 * registered on the Application and kept in a set, and resetCallbacks later unregisters everything
 * in that set. All platform calls sit in the private wrapper, which exists only from API 14 on, so
 * the public methods just check it for null.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the application so lifecycle adapters can be registered one by one and all removed in one
 * call.
 */
public class ActivityLifecycleManager {
    /**
     * The cast requires getApplicationContext to return an Application object.
     */
    private final Application application;
    /**
     * Null below API 14, which is how the public methods tell whether lifecycle callbacks are
     * available.
     */
    private ActivityLifecycleCallbacksWrapper callbacksWrapper;

    public ActivityLifecycleManager(Context context) {
        // The application context is used so registrations do not depend on any one activity.
        application = (Application) context.getApplicationContext();
        // Application lifecycle callbacks need API 14. Below that the helper stays null,
        // registration returns false, and removal does nothing.
        if (Build.VERSION.SDK_INT >= 14) {
            this.callbacksWrapper = new ActivityLifecycleCallbacksWrapper(application);
        }
    }

    /**
     * Returns true only when the wrapper exists and added the adapter. A false return means no
     * events will reach the adapter.
     */
    public boolean registerCallbacks(Callbacks adapter) {
        boolean registered = false;
        if (callbacksWrapper != null && callbacksWrapper.registerLifecycleCallbacks(adapter)) {
            registered = true;
        }
        return registered;
    }

    /**
     * Unregisters every callback registered through this object.
     */
    public void resetCallbacks() {
        if (callbacksWrapper != null) {
            callbacksWrapper.clearCallbacks();
        }
    }

    /**
     * Owns the platform callback objects, so callers never hold them and must go through
     * clearCallbacks to remove them.
     */
    private static class ActivityLifecycleCallbacksWrapper {
        /**
         * Holds each registered callback so it can be unregistered later.
         */
        private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks = new HashSet<>();
        private final Application application;

        ActivityLifecycleCallbacksWrapper(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private void clearCallbacks() {
            for (Application.ActivityLifecycleCallbacks callback : this.registeredCallbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(14)
        private boolean registerLifecycleCallbacks(final Callbacks activityLifecycleAdapter) {
            boolean registered = false;
            // A null application leaves nothing registered and returns false.
            if (this.application != null) {
                // Each call builds a new forwarding callback, so registering the same adapter
                // twice delivers every event to it twice.
                Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // Each method passes its arguments to the adapter unchanged, so the
                        // adapter sees the platform's own Activity and Bundle objects.
                        activityLifecycleAdapter.onActivityCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        activityLifecycleAdapter.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        activityLifecycleAdapter.onActivityResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        activityLifecycleAdapter.onActivityPaused(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        activityLifecycleAdapter.onActivityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        activityLifecycleAdapter.onActivitySaveInstanceState(activity, bundle);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activityLifecycleAdapter.onActivityDestroyed(activity);
                    }
                };
                this.application.registerActivityLifecycleCallbacks(callbacks);
                // The callback is stored right after it is registered, so clearCallbacks can find
                // every callback this wrapper added.
                this.registeredCallbacks.add(callbacks);
                registered = true;
            }
            return registered;
        }
    }

    /**
     * Every method is a no-op, so subclasses override only the events they need.
     */
    public static abstract class Callbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        /**
         * Called with the Bundle the activity is saving into, so an adapter may add its own values
         * to it.
         */
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}

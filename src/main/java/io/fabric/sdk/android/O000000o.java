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
public class O000000o {
    private final Application O000000o_3;
    private O000000o_2 O00000Oo;

    public O000000o(Context context) {
        // The application context is used so registrations do not depend on any one activity.
        O000000o_3 = (Application) context.getApplicationContext();
        // Application lifecycle callbacks need API 14. Below that the helper stays null,
        // registration returns false, and removal does nothing.
        if (Build.VERSION.SDK_INT >= 14) {
            this.O00000Oo = new O000000o_2(O000000o_3);
        }
    }

    public boolean O000000o(O00000Oo adapter) {
        boolean registered = false;
        if (O00000Oo != null && O00000Oo.O000000o(adapter)) {
            registered = true;
        }
        return registered;
    }

    /**
     * Unregisters every callback registered through this object.
     */
    public void O000000o() {
        if (O00000Oo != null) {
            O00000Oo.O000000o();
        }
    }

    private static class O000000o_2 {
        /**
         * Holds each registered callback so it can be unregistered later.
         */
        private final Set<Application.ActivityLifecycleCallbacks> O000000o = new HashSet();
        private final Application O00000Oo;

        O000000o_2(Application application) {
            this.O00000Oo = application;
        }

        @TargetApi(14)
        private void O000000o() {
            for (Application.ActivityLifecycleCallbacks callback : this.O000000o) {
                this.O00000Oo.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(14)
        private boolean O000000o(final O00000Oo adapter) {
            boolean registered = false;
            if (this.O00000Oo != null) {
                final O00000Oo activityLifecycleAdapter = adapter;
                // Each call builds a new forwarding callback, so registering the same adapter
                // twice delivers every event to it twice.
                Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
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
                this.O00000Oo.registerActivityLifecycleCallbacks(callbacks);
                this.O000000o.add(callbacks);
                registered = true;
            }
            return registered;
        }
    }

    /**
     * Every method is a no-op, so subclasses override only the events they need.
     */
    public static abstract class O00000Oo {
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

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}

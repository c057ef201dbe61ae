package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.fabric.sdk.android.services.concurrency.DependsOn;
import io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor;
import io.fabric.sdk.android.services.concurrency.UnmetDependencyException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppData;
import unnamed.DataCollectionSettings;

/**
 * Holds the kits with their shared executor, handler, logger and callback. One instance is
 * published in the static field.
 */
public class O00000o0 {
    /**
     * Logger used while no instance exists yet.
     */
    static final Logger O00000Oo = new DefaultLogger();
    /**
     * Volatile so the double-checked creation publishes a fully built instance.
     */
    static volatile O00000o0 O000000o;
    private final Context O00000oO;
    final boolean O00000o;
    private final InitializationCallback<O00000o0> O0000Oo0;
    private final Handler O0000OOo_2;
    private final InitializationCallback<?> O0000Oo;
    final Logger O00000o0_3;
    private final Map<Class<? extends Kit>, Kit> O00000oo;
    private final ExecutorService O0000O0o;
    private final AppData O0000OoO;
    private AtomicBoolean O0000o0;
    private io.fabric.sdk.android.O000000o O0000Ooo;
    private WeakReference<Activity> O0000o00;

    O00000o0(Context context, Map<Class<? extends Kit>, Kit> kits, PriorityThreadPoolExecutor executorService, Handler mainHandler, Logger logger, boolean debuggable, InitializationCallback initializationCallback, AppData appData, Activity activity) {
        this.O00000oO = context;
        this.O00000oo = kits;
        this.O0000O0o = executorService;
        this.O0000OOo_2 = mainHandler;
        this.O00000o0_3 = logger;
        this.O00000o = debuggable;
        this.O0000Oo0 = initializationCallback;
        // Becomes true only after every kit has reported success.
        this.O0000o0 = new AtomicBoolean(false);
        // The count includes kits nested inside groups, because the map is already flattened.
        this.O0000Oo = O000000o(kits.size());
        this.O0000OoO = appData;
        // Stays empty unless the creating context was an Activity.
        O000000o(activity);
    }

    static O00000o0 O000000o() {
        if (O000000o != null) {
            return O000000o;
        }
        // Any access before creation fails here.
        throw new IllegalStateException("Must Initialize Fabric before using singleton()");
    }

    // Builds and initializes the shared instance on first use.
    public static O00000o0 O000000o(Context context, Kit... kits) {
        // The outer check skips the lock once the instance exists, and the inner check stops a
        // second instance when threads race. Later calls ignore their context and kits.
        if (O000000o == null) {
            synchronized (O00000o0.class) {
                if (O000000o == null) {
                    O00000o0(new O000000o(context).O000000o(kits).O000000o());
                }
            }
        }
        return O000000o;
    }

    private static void O00000o0(O00000o0 fabric) {
        // Assigned before startup, so the static accessors already return this instance while the
        // kits start.
        O000000o = fabric;
        O000000o.O0000Oo0();
    }

    public O00000o0 O000000o(Activity activity) {
        // Weak, so the stored activity can still be garbage collected.
        this.O0000o00 = new WeakReference(activity);
        return this;
    }

    public Activity O00000Oo() {
        Activity activity = null;
        if (this.O0000o00 != null) {
            activity = (Activity) this.O0000o00.get();
        }
        return activity;
    }

    // Tracks the current activity through lifecycle callbacks, then starts the kits.
    private void O0000Oo0() {
        this.O0000Ooo = new io.fabric.sdk.android.O000000o(this.O00000oO);
        this.O0000Ooo.O000000o(new io.fabric.sdk.android.O000000o.O00000Oo() {
            // Only created, started and resumed events update the current activity. Paused and
            // later events leave it as it is.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                O00000o0.this.O000000o(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                O00000o0.this.O000000o(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                O00000o0.this.O000000o(activity);
            }
        });
        O000000o(this.O00000oO);
    }

    void O000000o(Context context) {
        // The package scan runs on the executor. Onboarding receives the pending future instead of
        // waiting for it.
        Future<Map<String, KitInfo>> kitInfos = O00000Oo(context);
        Collection<Kit> kitsCollection = O00000oo();
        Onboarding onboarding = new Onboarding(kitInfos, kitsCollection);
        List kits = new ArrayList(kitsCollection);
        // Sorting by the kits' natural order fixes the order in which they are injected and
        // initialized.
        Collections.sort(kits);
        // Onboarding gets the empty callback, so it never counts toward the kit success latch.
        onboarding.injectParameters(context, this, InitializationCallback.EMPTY, this.O0000OoO);
        for (Kit kit : (List<Kit>) kits) {
            kit.injectParameters(context, this, this.O0000Oo, this.O0000OoO);
        }
        onboarding.initialize();
        StringBuilder builder;
        // The version list is built only when this level is loggable, which spares the string work
        // otherwise.
        if (O0000O0o().isLoggable("Fabric", 3)) {
            builder = new StringBuilder("Initializing ").append(O00000o()).append(" [Version: ").append(O00000o0()).append("], with the following kits:\n");
        } else {
            builder = null;
        }
        for (Kit kit2 : (List<Kit>) kits) {
            // All dependencies are added before initialize, so each kit task waits for onboarding
            // and for its declared kits.
            kit2.initializationTask.addDependency(onboarding.initializationTask);
            O000000o(this.O00000oo, kit2);
            kit2.initialize();
            if (builder != null) {
                builder.append(kit2.getIdentifier()).append(" [Version: ").append(kit2.getVersion()).append("]\n");
            }
        }
        if (builder != null) {
            O0000O0o().O000000o("Fabric", builder.toString());
        }
    }

    // Makes the kit's initialization wait for every kit named in its dependency annotation.
    void O000000o(Map<Class<? extends Kit>, Kit> kitMap, Kit kit) {
        DependsOn dependsOnAnnotation = kit.dependsOnAnnotation;
        if (dependsOnAnnotation != null) {
            Class<?>[] dependentKitClasses = dependsOnAnnotation.value();
            for (Class<?> dependentKitClass : dependentKitClasses) {
                // An interface matches every registered kit that implements it, and zero matches
                // is allowed. A class must be registered under exactly that class, or startup
                // throws.
                if (dependentKitClass.isInterface()) {
                    for (Kit registeredKit : kitMap.values()) {
                        if (dependentKitClass.isAssignableFrom(registeredKit.getClass())) {
                            kit.initializationTask.addDependency(registeredKit.initializationTask);
                        }
                    }
                } else if (((Kit) kitMap.get(dependentKitClass)) != null) {
                    kit.initializationTask.addDependency(((Kit) kitMap.get(dependentKitClass)).initializationTask);
                } else {
                    throw new UnmetDependencyException("Referenced Kit was null, does the kit exist?");
                }
            }
        }
    }

    private static Activity O00000o(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public ExecutorService O00000oO() {
        return this.O0000O0o;
    }

    public Collection<Kit> O00000oo() {
        return this.O00000oo.values();
    }

    public static <T extends Kit> T O000000o(Class<T> kitType) {
        // Lookup is by exact class, so it returns null for an unregistered type or for a
        // superclass of the registered kit.
        return (T) (Kit) O000000o().O00000oo.get(kitType);
    }

    public static Logger O0000O0o() {
        // Falls back to the default logger before creation, so logging never needs the instance.
        return O000000o == null ? O00000Oo : O000000o.O00000o0_3;
    }

    public static boolean O0000OOo() {
        return O000000o == null ? false : O000000o.O00000o;
    }

    private static Map<Class<? extends Kit>, Kit> O00000Oo(Collection<? extends Kit> kits) {
        Map<Class<? extends Kit>, Kit> kitsMap = new HashMap(kits.size());
        O000000o(kitsMap, kits);
        return kitsMap;
    }

    // Registers each kit by its class, including the kits contained in kit groups.
    private static void O000000o(Map<Class<? extends Kit>, Kit> map, Collection<? extends Kit> kits) {
        for (Kit kit : kits) {
            // A later kit of the same class replaces the earlier entry. Group members are added
            // after their group, through any depth of nesting.
            map.put(kit.getClass(), kit);
            if (kit instanceof KitGroup) {
                O000000o(map, ((KitGroup) kit).getKits());
            }
        }
    }

    public String O00000o() {
        return "io.fabric.sdk.android:fabric";
    }

    public String O00000o0() {
        return "1.4.4.27";
    }

    // Reports success to the callback once every kit has reported in.
    InitializationCallback<?> O000000o(int kitCount) {
        // With zero kits nothing counts down, so success is never reported from here.
        return new InitializationCallback() {
            final CountDownLatch O000000o = new CountDownLatch(kitCount);

            @Override
            public void success(Object o) {
                this.O000000o.countDown();
                if (this.O000000o.getCount() == 0) {
                    O00000o0.this.O0000o0.set(true);
                    O00000o0.this.O0000Oo0.success(O00000o0.this);
                }
            }

            @Override
            public void failure(Exception exception) {
                // A single failure is passed straight on and does not touch the latch.
                O00000o0.this.O0000Oo0.failure(exception);
            }
        };
    }

    Future<Map<String, KitInfo>> O00000Oo(Context context) {
        return O00000oO().submit(new FabricKitsFinder(context.getPackageCodePath()));
    }

    /**
     * Builder. Any piece left unset gets a default in the build step.
     */
    public static class O000000o {
        private final Context O000000o;
        private String O0000O0o;
        private PriorityThreadPoolExecutor O00000o0_3;
        private InitializationCallback<O00000o0> O0000Oo0;
        private Kit[] O00000Oo;
        private Logger O00000oO;
        private Handler O00000o;
        private boolean O00000oo;
        private String O0000OOo_2;

        public O000000o(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.O000000o = context;
        }

        public O000000o O000000o(Kit... kits) {
            // Kits can be set only once per builder.
            if (this.O00000Oo != null) {
                throw new IllegalStateException("Kits already set.");
            }
            // With data collection disabled, only the two listed identifiers pass. Every other kit
            // is dropped, and the warning is logged once.
            if (!new DataCollectionSettings().isDataCollectionEnabled(O000000o)) {
                List<Kit> filteredKits = new ArrayList<>();
                boolean firebaseWarningLogged = false;

                for (Kit kit : kits) {
                    String identifier = kit.getIdentifier();
                    switch (identifier) {
                        case "com.crashlytics.sdk.android:answers":
                        case "com.crashlytics.sdk.android:crashlytics":
                            // Allow these kits to initialize.
                            filteredKits.add(kit);
                            break;
                        default:
                            if (!firebaseWarningLogged) {
                                O00000o0.O0000O0o().O00000o("Fabric", "Fabric will not initialize any kits when Firebase automatic data collection is disabled; to use Third-party kits with automatic data collection disabled, initialize these kits via non-Fabric means.");
                                firebaseWarningLogged = true;
                            }
                    }
                }

                // The filtered array may be empty.
                kits = filteredKits.toArray(new Kit[0]);
            }
            this.O00000Oo = kits;

            return this;
        }

        public O00000o0 O000000o() {
            if (this.O00000o0_3 == null) {
                this.O00000o0_3 = PriorityThreadPoolExecutor.create();
            }
            if (this.O00000o == null) {
                this.O00000o = new Handler(Looper.getMainLooper());
            }
            if (this.O00000oO == null) {
                if (this.O00000oo) {
                    this.O00000oO = new DefaultLogger(3);
                } else {
                    this.O00000oO = new DefaultLogger();
                }
            }
            if (this.O0000OOo_2 == null) {
                this.O0000OOo_2 = this.O000000o.getPackageName();
            }
            if (this.O0000Oo0 == null) {
                this.O0000Oo0 = InitializationCallback.EMPTY;
            }
            // No kits set gives an empty map and a latch count of zero.
            Map<Class<? extends Kit>, Kit> kitMap = this.O00000Oo == null ? new HashMap() : O00000o0.O00000Oo(Arrays.asList(this.O00000Oo));
            // The instance keeps the application context. The original context is still checked
            // for a current activity.
            Context appContext = this.O000000o.getApplicationContext();

            AppData appData = new AppData(appContext, this.O0000OOo_2, this.O0000O0o, kitMap.values());
            return new O00000o0(appContext, kitMap, this.O00000o0_3, this.O00000o, this.O00000oO, this.O00000oo, this.O0000Oo0, appData, O00000o0.O00000o(this.O000000o));
        }
    }
}

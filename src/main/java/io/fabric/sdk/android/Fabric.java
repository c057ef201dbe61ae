/*
 * Central registry that builds one shared instance from a context and a list of kits, flattens
 * nested groups into a class-to-kit map, and starts every kit on a shared executor. Startup runs
 * in a fixed order. The instance is published, activity tracking is registered and a package scan
 * is submitted. Then onboarding and the sorted kits receive their parameters and are initialized
 * with dependencies on onboarding and on annotated kits. Each kit reports to one counting
 * callback, which sets the initialized flag and notifies the user callback once all kits succeed.
 * Static accessors read the published instance.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
public class Fabric {
    /**
     * Logger used while no instance exists yet.
     */
    static final Logger DEFAULT_LOGGER = new DefaultLogger();
    /**
     * Volatile so the double-checked creation publishes a fully built instance.
     */
    static volatile Fabric singleton;
    /**
     * Application context kept for the life of the instance and used for lifecycle registration
     * and the package scan.
     */
    private final Context context;
    /**
     * Read by isDebuggable. The builder also uses it to choose a debug-level default logger.
     */
    final boolean debuggable;
    /**
     * User callback. It receives this instance when the kit latch reaches zero, and the exception
     * on each kit failure.
     */
    private final InitializationCallback<Fabric> initializationCallback;
    private final Handler mainHandler;
    /**
     * Shared by all kits. It counts their successes against the flattened kit count.
     */
    private final InitializationCallback<?> kitInitializationCallback;
    final Logger logger;
    /**
     * Flattened map from kit class to kit, group members included. getKit and the dependency
     * lookups read it by exact class.
     */
    private final Map<Class<? extends Kit>, Kit> kits;
    /**
     * Runs the package scan and is handed out to kits through getExecutorService.
     */
    private final ExecutorService executorService;
    private final AppData appData;
    private AtomicBoolean initialized;
    /**
     * Created in init, not in the constructor, so an instance that never reaches setFabric
     * registers no callbacks.
     */
    private ActivityLifecycleManager activityLifecycleManager;
    /**
     * Null only until the constructor runs. After that it is always a reference, though its target
     * may be null.
     */
    private WeakReference<Activity> activity;

    /**
     * Stores the pieces the builder prepared and starts nothing. Startup happens in init, after
     * the instance is published.
     */
    Fabric(Context context, Map<Class<? extends Kit>, Kit> kits, PriorityThreadPoolExecutor executorService, Handler mainHandler, Logger logger, boolean debuggable, InitializationCallback initializationCallback, AppData appData, Activity activity) {
        this.context = context;
        this.kits = kits;
        this.executorService = executorService;
        this.mainHandler = mainHandler;
        this.logger = logger;
        this.debuggable = debuggable;
        this.initializationCallback = initializationCallback;
        // Becomes true only after every kit has reported success.
        this.initialized = new AtomicBoolean(false);
        // The count includes kits nested inside groups, because the map is already flattened.
        this.kitInitializationCallback = createKitInitializationCallback(kits.size());
        this.appData = appData;
        // Stays empty unless the creating context was an Activity.
        setCurrentActivity(activity);
    }

    /**
     * Used by getKit, so a kit lookup before creation throws instead of returning null.
     */
    static Fabric singleton() {
        if (singleton != null) {
            return singleton;
        }
        // Any access before creation fails here.
        throw new IllegalStateException("Must Initialize Fabric before using singleton()");
    }

    // Builds and initializes the shared instance on first use.
    public static Fabric with(Context context, Kit... kits) {
        // The outer check skips the lock once the instance exists, and the inner check stops a
        // second instance when threads race. Later calls ignore their context and kits.
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    setFabric(new Builder(context).kits(kits).build());
                }
            }
        }
        return singleton;
    }

    private static void setFabric(Fabric fabric) {
        // Assigned before startup, so the static accessors already return this instance while the
        // kits start.
        singleton = fabric;
        singleton.init();
    }

    /**
     * Returns this so calls can be chained. A null activity is stored as an empty reference.
     */
    public Fabric setCurrentActivity(Activity activity) {
        // Weak, so the stored activity can still be garbage collected.
        this.activity = new WeakReference<>(activity);
        return this;
    }

    /**
     * Returns null when nothing was stored or the activity has already been collected.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (this.activity != null) {
            activity = this.activity.get();
        }
        return activity;
    }

    // Tracks the current activity through lifecycle callbacks, then starts the kits.
    private void init() {
        // Creating the manager here registers callbacks on the Application before any kit starts,
        // so activities created during kit startup are tracked.
        this.activityLifecycleManager = new ActivityLifecycleManager(this.context);
        this.activityLifecycleManager.registerCallbacks(new ActivityLifecycleManager.Callbacks() {
            // Only created, started and resumed events update the current activity. Paused and
            // later events leave it as it is.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Fabric.this.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Fabric.this.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Fabric.this.setCurrentActivity(activity);
            }
        });
        initializeKits(this.context);
    }

    void initializeKits(Context context) {
        // The package scan runs on the executor. Onboarding receives the pending future instead of
        // waiting for it.
        Future<Map<String, KitInfo>> kitInfos = getKitsFinderFuture(context);
        // The values view of the map includes group members, so onboarding and the sort both see
        // nested kits.
        Collection<Kit> kitsCollection = getKits();
        Onboarding onboarding = new Onboarding(kitInfos, kitsCollection);
        // A copy is needed because Collections.sort cannot reorder the map's values view.
        List<Kit> kits = new ArrayList<>(kitsCollection);
        // Sorting by the kits' natural order fixes the order in which they are injected and
        // initialized.
        Collections.sort(kits);
        // Onboarding gets the empty callback, so it never counts toward the kit success latch.
        onboarding.injectParameters(context, this, InitializationCallback.EMPTY, this.appData);
        for (Kit kit : kits) {
            kit.injectParameters(context, this, this.kitInitializationCallback, this.appData);
        }
        // Onboarding is started before the loop that adds its task as a dependency of each kit.
        onboarding.initialize();
        StringBuilder builder;
        // The version list is built only when this level is loggable, which spares the string work
        // otherwise.
        if (getLogger().isLoggable("Fabric", Log.DEBUG)) {
            // getIdentifier and getVersion here belong to this registry, so the first log line
            // describes the registry itself before the kit lines.
            builder = new StringBuilder("Initializing ").append(getIdentifier()).append(" [Version: ").append(getVersion()).append("], with the following kits:\n");
        } else {
            builder = null;
        }
        for (Kit kit2 : kits) {
            // All dependencies are added before initialize, so each kit task waits for onboarding
            // and for its declared kits.
            kit2.initializationTask.addDependency(onboarding.initializationTask);
            // Uses the full map, not the sorted list, so a dependency may name any registered kit,
            // group members included.
            addAnnotatedDependencies(this.kits, kit2);
            kit2.initialize();
            if (builder != null) {
                builder.append(kit2.getIdentifier()).append(" [Version: ").append(kit2.getVersion()).append("]\n");
            }
        }
        if (builder != null) {
            getLogger().d("Fabric", builder.toString());
        }
    }

    // Makes the kit's initialization wait for every kit named in its dependency annotation.
    void addAnnotatedDependencies(Map<Class<? extends Kit>, Kit> kitMap, Kit kit) {
        DependsOn dependsOnAnnotation = kit.dependsOnAnnotation;
        if (dependsOnAnnotation != null) {
            Class<?>[] dependentKitClasses = dependsOnAnnotation.value();
            // For example, naming class A and interface I, where kits B and C implement I, makes
            // the kit wait for A, B and C.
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
                } else if (kitMap.get(dependentKitClass) != null) {
                    kit.initializationTask.addDependency(kitMap.get(dependentKitClass).initializationTask);
                } else {
                    // Thrown during startup, after the kits earlier in the sorted order have
                    // already been initialized.
                    throw new UnmetDependencyException("Referenced Kit was null, does the kit exist?");
                }
            }
        }
    }

    /**
     * Supplies the builder's original context as the first current activity when that context is
     * an Activity, and null otherwise.
     */
    private static Activity extractActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    /**
     * A live view of the map's values, not a copy.
     */
    public Collection<Kit> getKits() {
        return this.kits.values();
    }

    public static <T extends Kit> T getKit(Class<T> kitType) {
        // Lookup is by exact class, so it returns null for an unregistered type or for a
        // superclass of the registered kit.
        return (T) singleton().kits.get(kitType);
    }

    public static Logger getLogger() {
        // Falls back to the default logger before creation, so logging never needs the instance.
        return singleton == null ? DEFAULT_LOGGER : singleton.logger;
    }

    /**
     * Returns false before creation, matching getLogger's fallback to the default logger.
     */
    public static boolean isDebuggable() {
        return singleton == null ? false : singleton.debuggable;
    }

    private static Map<Class<? extends Kit>, Kit> getKitMap(Collection<? extends Kit> kits) {
        // Sized for the top-level kits. Group members may grow the map beyond that.
        Map<Class<? extends Kit>, Kit> kitsMap = new HashMap<>(kits.size());
        addToKitMap(kitsMap, kits);
        return kitsMap;
    }

    // Registers each kit by its class, including the kits contained in kit groups.
    private static void addToKitMap(Map<Class<? extends Kit>, Kit> map, Collection<? extends Kit> kits) {
        // For kits [G, Z] where group G holds X and Y, the map gets G, X, Y and Z, so the success
        // count is 4, the group included.
        for (Kit kit : kits) {
            // A later kit of the same class replaces the earlier entry. Group members are added
            // after their group, through any depth of nesting.
            map.put(kit.getClass(), kit);
            if (kit instanceof KitGroup) {
                addToKitMap(map, ((KitGroup) kit).getKits());
            }
        }
    }

    /**
     * Fixed identifier, printed together with the fixed version in the debug startup log.
     */
    public String getIdentifier() {
        return "io.fabric.sdk.android:fabric";
    }

    public String getVersion() {
        return "1.4.4.27";
    }

    // Reports success to the callback once every kit has reported in.
    InitializationCallback<?> createKitInitializationCallback(int kitCount) {
        // With zero kits nothing counts down, so success is never reported from here.
        return new InitializationCallback() {
            // Counts down from the flattened kit count. For example, 4 kits start it at 4, and the
            // fourth success triggers the report.
            final CountDownLatch kitInitializedLatch = new CountDownLatch(kitCount);

            @Override
            public void success(Object o) {
                this.kitInitializedLatch.countDown();
                // Once the count is zero, countDown has no effect, so any further success call
                // reports success again.
                if (this.kitInitializedLatch.getCount() == 0) {
                    Fabric.this.initialized.set(true);
                    Fabric.this.initializationCallback.success(Fabric.this);
                }
            }

            @Override
            public void failure(Exception exception) {
                // A single failure is passed straight on and does not touch the latch.
                Fabric.this.initializationCallback.failure(exception);
            }
        };
    }

    Future<Map<String, KitInfo>> getKitsFinderFuture(Context context) {
        // The finder reads the app's own package file, located through getPackageCodePath, away
        // from the calling thread.
        return getExecutorService().submit(new FabricKitsFinder(context.getPackageCodePath()));
    }

    /**
     * Builder. Any piece left unset gets a default in the build step.
     */
    public static class Builder {
        private final Context context;
        private String appInstallIdentifier;
        private PriorityThreadPoolExecutor threadPoolExecutor;
        private InitializationCallback<Fabric> initializationCallback;
        private Kit[] kits;
        private Logger logger;
        private Handler handler;
        private boolean debuggable;
        private String appIdentifier;

        /**
         * Rejects null at once, so build can rely on a context when it fills in defaults.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        /**
         * When data collection is on, the array is taken as given. The filter runs only once, when
         * the kits are set, and checks the setting through the builder's context.
         */
        public Builder kits(Kit... kits) {
            // Kits can be set only once per builder.
            if (this.kits != null) {
                throw new IllegalStateException("Kits already set.");
            }
            // With data collection disabled, only the two listed identifiers pass. Every other kit
            // is dropped, and the warning is logged once.
            if (!new DataCollectionSettings().isDataCollectionEnabled(context)) {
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
                                Fabric.getLogger().w("Fabric", "Fabric will not initialize any kits when Firebase automatic data collection is disabled; to use Third-party kits with automatic data collection disabled, initialize these kits via non-Fabric means.");
                                firebaseWarningLogged = true;
                            }
                    }
                }

                // The filtered array may be empty.
                kits = filteredKits.toArray(new Kit[0]);
            }
            // Stores the filtered array in place of the caller's, so build sees only the allowed
            // kits.
            this.kits = kits;

            return this;
        }

        /**
         * Each default is written back into the builder, so a second build reuses the same
         * executor, handler and logger.
         */
        public Fabric build() {
            if (this.threadPoolExecutor == null) {
                this.threadPoolExecutor = PriorityThreadPoolExecutor.create();
            }
            if (this.handler == null) {
                // Main-looper handler, so work posted through it runs on the UI thread.
                this.handler = new Handler(Looper.getMainLooper());
            }
            if (this.logger == null) {
                if (this.debuggable) {
                    // Debug builds log at DEBUG. Otherwise the logger's own default level applies.
                    this.logger = new DefaultLogger(Log.DEBUG);
                } else {
                    this.logger = new DefaultLogger();
                }
            }
            if (this.appIdentifier == null) {
                // The package name identifies the app unless another identifier was set.
                this.appIdentifier = this.context.getPackageName();
            }
            if (this.initializationCallback == null) {
                this.initializationCallback = InitializationCallback.EMPTY;
            }
            // No kits set gives an empty map and a latch count of zero.
            Map<Class<? extends Kit>, Kit> kitMap = this.kits == null ? new HashMap<>() : Fabric.getKitMap(Arrays.asList(this.kits));
            // The instance keeps the application context. The original context is still checked
            // for a current activity.
            Context appContext = this.context.getApplicationContext();

            // AppData receives the flattened kits, group members included.
            AppData appData = new AppData(appContext, this.appIdentifier, this.appInstallIdentifier, kitMap.values());
            return new Fabric(appContext, kitMap, this.threadPoolExecutor, this.handler, this.logger, this.debuggable, this.initializationCallback, appData, Fabric.extractActivity(this.context));
        }
    }
}

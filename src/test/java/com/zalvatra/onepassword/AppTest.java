/*
 * Base class for the Robolectric tests. startServer serves the default mappings once per class,
 * and serve starts a StandInServer and points the app's three URL system properties at it.
 * resetSingletons clears DbManager and EventBus before each test, and waitFor drives the main
 * looper. Subclasses call serve again to swap configs; each call overwrites the same properties,
 * so the newest server receives the app's requests.
 */
package com.zalvatra.onepassword;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.zalvatra.onepassword.db.DbManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app under Robolectric with the stand-in server on this machine and the settings
 * pointed at it. The promo dialog stays off unless a test serves another config.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The class-wide server; subclasses use its port to restore URLs they changed.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve("/dialogConfig/detail=src/test/resources/detail_off.json");
    }

    protected static StandInServer serve(String... extra) throws Exception {
        String[] mappings = {"/version.json=stubs/data/version.json", "/recommended.json=stubs/data/recommended.json",
                "/dialogConfig/domain=stubs/data/domain.json", "/software/stats/updateStats=stubs/data/stats.json",
                "/ad.png=stubs/data/ad.png"};
        // The five defaults come first, then the caller's path=file extras; one extra gives six
        // entries.
        String[] all = new String[mappings.length + extra.length];
        System.arraycopy(mappings, 0, all, 0, mappings.length);
        System.arraycopy(extra, 0, all, mappings.length, extra.length);
        StandInServer started = StandInServer.start(0, all);
        // The URLs are built from the port the started server reports, not from the 0 passed to
        // start.
        String base = "http://localhost:" + started.port() + "/";
        System.setProperty("onepassword.version.url", base + "version.json");
        System.setProperty("onepassword.recommended.url", base + "recommended.json");
        System.setProperty("dialog.server.url", base);
        return started;
    }

    /** One process of the app lives in each test: its singletons start anew. */
    @Before
    public void resetSingletons() {
        // Nulling the cached instances means EventBus.getDefault() builds a new bus, so
        // subscribers from an earlier test get no events.
        ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the toolbar's navigation button, the up arrow. */
    protected static void tapUpArrow(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, including the navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** Runs the main looper until the condition holds: background work posts its results to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 10 s wall-clock deadline; the check after each idle sees results that background threads
        // posted since the last poll.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is tested only after a failed check, so a condition that holds at the
            // last idle still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The 20 ms sleep gives background threads time to post before the next idle.
            Thread.sleep(20);
        }
    }
}

/*
 * Checks the main screen's update check against a local test server. When the served version is
 * newer (1.8.0 in the expected text), a banner appears whose button opens an https link. An older
 * version, a check made within the last three days, or a failed fetch each leave the banner
 * hidden. The second test makes RxJava's io work run on the calling thread, so each check
 * completes during activity setup and one idle of the main looper. It then counts the requests the
 * server received to tell whether a fetch took place.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.onepassword.activity.MainActivity;
import com.zalvatra.onepassword.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;

public class UpdateCheckTest extends AppTest {

    @Test
    public void newerVersionShowsTheBannerAndItsButtonOpensTheStore() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View banner = activity.findViewById(Resources.Ids.found_new_version_group);
        // No scheduler is overridden in this test, so the check finishes on another thread; the
        // test waits until the banner becomes visible instead of asserting at once.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        TextView text = activity.findViewById(Resources.Ids.found_new_version_tv);
        // R.string.b6 is a format string, and the expected banner text is that string filled with
        // the newer version.
        assertEquals(activity.getString(R.string.b6, "1.8.0"), text.getText().toString());
        activity.findViewById(Resources.Ids.update_btn).performClick();
        // getNextStartedActivity gives the intent the click asked Android to start; only its
        // action and its https scheme are checked.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://"));
    }

    /** The fetch runs in the subscription here, so the looper holds its outcome once idle. */
    private boolean bannerShown() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Running everything queued on the main looper lets the result posted back from the fetch
        // update the banner before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(Resources.Ids.found_new_version_group).getVisibility() == View.VISIBLE;
    }

    @Test
    public void olderVersionFailedFetchOrRecentCheckShowNothing() throws Exception {
        // With trampoline, work scheduled on Schedulers.io() runs on the subscribing thread, so
        // bannerShown needs no waiting; the finally block resets this for later tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Serves the old version file at /version.json; bodies for that path gets one entry per
        // request, so its size counts fetches.
        StandInServer old = serve("/version.json=src/test/resources/version_old.json");
        try {
            // First launch: the file is fetched once, and because the version is older no banner
            // is shown.
            assertFalse(bannerShown());
            assertEquals(1, old.bodies("/version.json").size());
            // Within three days of the last check the file is not fetched again
            assertFalse(bannerShown());
            assertEquals(1, old.bodies("/version.json").size());
            // With the server stopped and the saved check time set back to 0, the three-day window
            // has passed, so a fetch is tried and fails; the banner must still stay hidden.
            old.stop();
            Prefs.putLong("last_check_update_time", 0);
            assertFalse(bannerShown());
        } finally {
            // Undoes the scheduler override, stops both servers and starts the shared one again,
            // so later tests find the usual setup.
            RxJavaPlugins.reset();
            old.stop();
            server.stop();
            startServer();
        }
    }
}

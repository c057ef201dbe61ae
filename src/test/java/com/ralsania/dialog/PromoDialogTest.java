/*
 * Tests the promo dialog that MainActivity starts, serving it different detail configs and
 * inspecting the shown MyDialog and its follow-up AlertDialogs through Robolectric shadows. use
 * restarts the server with a chosen detail file. waitFor and waitForRequests drive the main looper
 * while the SDK's background requests run. The server's recorded request bodies show which
 * endpoints were called and how often. The "conf" share counter and the "time" preferences keyed
 * by today's date decide whether the dialog shows and when it closes.
 */
package com.ralsania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatra.onepassword.AppTest;
import com.zalvatra.onepassword.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.StandInServer;

/** The promo dialog SDK as MainActivity starts it, against the stand-in server. */
public class PromoDialogTest extends AppTest {
    /**
     * The current test's server; use replaces it and stopPromo stops it.
     */
    private StandInServer promo;

    private StandInServer use(String detail, String... more) throws Exception {
        // Stops the previous server so that only one promo server runs. serve also repoints the
        // URL system properties at the new port, so later requests reach it.
        if (promo != null) promo.stop();
        String[] all = new String[more.length + 1];
        // The detail mapping always comes first, then the extras in the order given: use("x.json",
        // "/a=b.json") passes {"/dialogConfig/detail=x.json", "/a=b.json"} to serve.
        all[0] = "/dialogConfig/detail=" + detail;
        System.arraycopy(more, 0, all, 1, more.length);
        return promo = serve(all);
    }

    @After
    public void stopPromo() {
        // Clears the proxy the third test sets, so it does not carry over into later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // AppTest's class-wide server keeps running; only the one from use is stopped.
        if (promo != null) promo.stop();
    }

    private static MyDialog shownPromo(int index) {
        List<MyDialog> shown = new ArrayList<>();
        // Keeps only MyDialog instances, in show order, and skips the AlertDialogs shown with
        // them; index 1 is the promo from the second activity start.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MyDialog) shown.add((MyDialog) d);
        // Returns null instead of throwing when too few have shown, so the call can serve as a
        // waitFor condition.
        return shown.size() > index ? shown.get(index) : null;
    }

    private static String text(Dialog dialog, String tag) {
        // Throws NullPointerException if no view has the tag, or ClassCastException if that view
        // is not a TextView.
        return ((TextView) dialog.getWindow().getDecorView().findViewWithTag(tag)).getText().toString();
    }

    private static void click(Dialog dialog, String tag) {
        dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // Idling runs whatever the click posted before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shares() {
        // Share count from the "conf" preferences, 0 if never written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("conf", 0).getInt("share_num", 0);
    }

    /** Until the SDK's request threads have ended and what they posted has run. */
    private static void waitForRequests() throws InterruptedException {
        // Polls until no live thread's class is nested in com.ralsania.dialog.utils.Request.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith("com.ralsania.dialog.utils.Request$")));
        // A final idle runs callbacks those threads posted after the last poll's idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String today() {
        // Local date as yyyy-MM-dd, the key the test reads and writes in the "time" preferences.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void mode1DialogAsksForSharesThenClosesWithTheDoneMessage() throws Exception {
        StandInServer s = use("src/test/resources/detail_mode1_share2.json");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The wait includes the type=8001 stats request, so the request counts below are taken
        // after start-up has made it.
        waitFor(() -> shownPromo(0) != null && s.bodies("/software/stats/updateStats").stream()
                .anyMatch(b -> b.contains("type=8001")));
        MyDialog dialog = shownPromo(0);
        // One domain and one detail request: a config that succeeds is fetched once, with no
        // retry.
        assertEquals(1, s.bodies("/dialogConfig/domain").size());
        assertEquals(1, s.bodies("/dialogConfig/detail").size());
        assertEquals("温馨提示", text(dialog, "TextView_warn"));
        assertEquals("分享给两位好友后即可进入软件。", text(dialog, "TextView_content"));
        assertEquals("联系作者", text(dialog, "TextView_contact_author"));
        assertEquals("加入群聊", text(dialog, "TextView_join_group"));
        assertEquals("您已经分享 0/2 次", text(dialog, "TextView_share_tip"));

        // Skip shows only a toast here; the dialog stays open for the enter clicks that follow.
        click(dialog, "TextView_skip");
        assertEquals("收到！进入软件后今日将不再弹出！", ShadowToast.getTextOfLatestToast());
        // enter asks for a share (QQ) while fewer than 2 are counted
        click(dialog, "ImageView_enter");
        // getNextStartedActivity consumes the recorded intent, so the next call returns the intent
        // from the following click.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
        assertEquals("推荐一个好用的密码生成器。", share.getStringExtra(Intent.EXTRA_TEXT));
        // The count updates asynchronously, so the test polls until both the stored value and the
        // tip show it.
        waitFor(() -> shares() == 1 && text(dialog, "TextView_share_tip").equals("您已经分享 1/2 次"));
        click(dialog, "ImageView_enter");
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        // the last share closes the dialog with the done message
        waitFor(() -> !dialog.isShowing());
        assertEquals("您已经分享 2/2 次", text(dialog, "TextView_share_tip"));
        assertEquals("你已完成分享！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void mode2DialogShowsWithItsAlertsClosesWhenSharedAndSkipKeepsItAwayToday() throws Exception {
        use("stubs/data/detail_mode2.json");
        // Seeds two earlier shares: the mode-2 config wants three, so the tip reads 2/3 and one
        // more share reaches the goal.
        RuntimeEnvironment.getApplication().getSharedPreferences("conf", 0).edit().putInt("share_num", 2).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shownPromo(0) != null);
        MyDialog dialog = shownPromo(0);
        assertEquals("温馨提示", text(dialog, "TextView_warn"));
        assertEquals("分享给三位好友后即可进入软件。", text(dialog, "TextView_content"));
        assertEquals("联系作者", text(dialog, "TextView_contact_author"));
        assertEquals("加入群聊", text(dialog, "TextView_join_group"));
        assertEquals("您已经分享 2/3 次", text(dialog, "TextView_share_tip"));
        View second = dialog.getWindow().getDecorView().findViewWithTag("LinearLayout_root_second");
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) second).getOrientation());
        // follow-up alerts: second dialog, update dialog, the absent companion package
        List<String> messages = new ArrayList<>();
        AlertDialog update = null;
        // Collects every AlertDialog message in show order and keeps the one whose title equals
        // the update title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!(d instanceof AlertDialog)) continue;
            messages.add(shadowOf((AlertDialog) d).getMessage().toString());
            if ("更新提示".contentEquals(shadowOf((AlertDialog) d).getTitle())) update = (AlertDialog) d;
        }
        // The list follows show order, so this also fixes the order in which the three alerts
        // appear.
        assertEquals(Arrays.asList("欢迎使用。", "有新版本可用。", "请先安装配套应用。"), messages);
        assertEquals("去更新", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Idling after the positive click lets its posted work run before the started intent is
        // read.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/update", open.getDataString());
        // the last share closes the dialog with the done message
        click(dialog, "LinearLayout_enter_parent");
        waitFor(() -> !dialog.isShowing());
        assertEquals("您已经分享 3/3 次", text(dialog, "TextView_share_tip"));
        assertEquals("你已完成分享！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Landscape qualifiers apply to the next activity, so the second MyDialog lays out its
        // second row horizontally.
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shownPromo(1) != null);
        second = shownPromo(1).getWindow().getDecorView().findViewWithTag("LinearLayout_root_second");
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) second).getOrientation());
        // The count of 3 comes from the "conf" counter that the first dialog wrote, so it carries
        // across activity starts.
        assertEquals("您已经分享 3/3 次", text(shownPromo(1), "TextView_share_tip"));
        // count reached: enter closes, and a skip asked for before stores today's key
        click(shownPromo(1), "TextView_skip");
        // A null here shows that skip alone writes nothing for today.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).getString(today(), null));
        click(shownPromo(1), "LinearLayout_enter_parent");
        assertFalse(shownPromo(1).isShowing());
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).getString(today(), null));
    }

    @Test
    public void failedRequestsUnknownModeAndTodaysKeyShowNothing() throws Exception {
        // a failed config request is retried once, then nothing shows
        StandInServer s = use("src/test/resources/result_fail.json");
        Robolectric.setupActivity(MainActivity.class);
        // No dialog appears, so the end of the SDK's request threads is the only sign that it is
        // done.
        waitForRequests();
        assertEquals(2, s.bodies("/dialogConfig/detail").size());
        // switch on, but today's key is stored
        RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).edit().putString(today(), "1").commit();
        s = use("stubs/data/detail.json");
        Robolectric.setupActivity(MainActivity.class);
        waitForRequests();
        // The detail request is still made with today's key stored; the key only keeps the dialog
        // from showing.
        assertEquals(1, s.bodies("/dialogConfig/detail").size());
        assertNull(shownPromo(0));
        // the domain fails and is retried once at the fallback domain (reached through the
        // stand-in as proxy); the config that follows has an unknown mode
        s = use("src/test/resources/detail_mode3.json", "/dialogConfig/domain=src/test/resources/result_fail.json");
        // JVM-wide proxy properties send plain HTTP through this server's port, so it also records
        // the fallback domain request; stopPromo clears them.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        Robolectric.setupActivity(MainActivity.class);
        waitForRequests();
        assertEquals(2, s.bodies("/dialogConfig/domain").size());
        assertEquals(1, s.bodies("/dialogConfig/detail").size());
        // The type=8001 stats request is still sent although the mode is unknown and no dialog
        // shows.
        assertTrue(s.bodies("/software/stats/updateStats").get(0).contains("type=8001"));
        assertNull(shownPromo(0));
        // Also checks that no AlertDialog showed, which shownPromo alone would not catch.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}

/*
 * Tests AboutActivity by walking its view tree by child index. content returns the group holding
 * the icon, slogan, version and item list, and item picks one child of that list. The first test
 * waits for the recommended apps from AppTest's server to join the items. The second clicks cards
 * and a menu item and reads the clipboard and the started intents. The third points the
 * recommended URL at a socket that never answers, then checks that destroying the page closes the
 * connection and leaves the items unchanged.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatra.onepassword.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.drakeet.support.about.Category;
import me.drakeet.support.about.Recommended;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class AboutPageTest extends AppTest {
    /**
     * Item count before the recommended apps arrive; the server's response adds three, as the
     * first test asserts with ITEMS + 3.
     */
    private static final int ITEMS = 22;

    /** The page's content: icon, slogan, version, then the list with one view per item. */
    private static ViewGroup content(AboutActivity activity) {
        // The first child of android.R.id.content is the layout root. Its second child's first
        // child is the content group, so a change in the layout breaks these index lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    private static View item(AboutActivity activity, int index) {
        // Position 3 of content is the list; index counts the list's child views.
        return ((ViewGroup) content(activity).getChildAt(3)).getChildAt(index);
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (!(view instanceof ViewGroup)) return "";
        StringBuilder all = new StringBuilder();
        // Depth-first join of every TextView's text, with a newline after each child, so contains
        // checks can find a string in any row; other leaves add nothing.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        return all.toString();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws NullPointerException if nothing was copied, since getPrimaryClip then returns
        // null.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void pageShowsHeaderItemsAndTheRecommendedAppsFromTheServer() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        ViewGroup content = content(activity);
        // The shadow records the resource id the drawable was created from.
        assertEquals(R.mipmap.p, shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.cl), text(content.getChildAt(1)));
        assertEquals("v1.7.1", text(content.getChildAt(2)));

        // The recommended apps load asynchronously; once the list grows past ITEMS, the server's
        // response has been merged.
        waitFor(() -> activity.getItems().size() > ITEMS);
        String shown = text(content.getChildAt(3));
        int[] strings = {R.string.bf, R.string.bg, R.string.d2, R.string.d0, R.string.ay, R.string.bl, R.string.c4, R.string.c5,
                R.string.ac, R.string.ad, R.string.ak, R.string.al, R.string.bu, R.string.bv, R.string.cx, R.string.cy,
                R.string.bh, R.string.c6, R.string.cs};
        for (int id : strings) assertTrue(shown.contains(activity.getString(id)));
        for (String name : new String[]{"Sample Developer", "Open Source Licenses", "RxPermissions", "about-page", "greenDAO",
                "GuillotineMenu", "MaterialEditText", "AlipayZeroSdk", "Sample Notes", "Sample Timer"}) {
            assertTrue(name, shown.contains(name));
        }
        // The recommended apps sit right after the WeChat card, before the licences
        assertEquals(ITEMS + 3, activity.getItems().size());
        // Index 15 holds a Category header and 16 the first Recommended entry, whose appName comes
        // from recommended.json.
        assertTrue(activity.getItems().get(15) instanceof Category);
        assertEquals("Sample Notes", ((Recommended) activity.getItems().get(16)).appName);
        // Clicking a recommended row starts a view intent on its link.
        item(activity, 16).performClick();
        assertEquals("https://example.com/notes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardsAndTheRateItemDoWhatTheySay() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // Row 14 both copies R.string.cr and starts an activity in the package checked next.
        item(activity, 14).performClick();
        assertEquals(activity.getString(R.string.cr), clipboard());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Row 3 starts a view intent and copies the same link, then shows the R.string.d1 toast.
        item(activity, 3).performClick();
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertEquals(link, clipboard());
        assertEquals(activity.getString(R.string.d1), ShadowToast.getTextOfLatestToast());

        // R.id.dj opens the market details URL for the app's own package.
        shadowOf(activity).clickMenuItem(R.id.dj);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void absentWechatOfflineQqAndAClosedPageDoNothingMore() throws Exception {
        // A server that takes the recommended-apps request and never answers it
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Backlog 1 on loopback; the 10 s accept timeout makes accept below fail instead of
            // hanging if no request arrives.
            silent.setSoTimeout(10000);
            // Set before the activity starts, so its recommended request goes to the silent socket
            // instead of AppTest's server.
            System.setProperty("onepassword.recommended.url", "http://localhost:" + silent.getLocalPort() + "/recommended.json");
            ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
            AboutActivity activity = controller.get();
            // With checkActivities(true), starting an intent that no activity resolves throws, so
            // the target package looks absent and the page shows the R.string.br toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            item(activity, 14).performClick();
            assertEquals(activity.getString(R.string.br), ShadowToast.getTextOfLatestToast());

            ShadowToast.reset();
            // A null active network makes the device look offline; row 13 then starts nothing and
            // shows no toast.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            item(activity, 13).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNull(ShadowToast.getLatestToast());

            // Closing the page cancels the load: its connection is closed
            Socket request = silent.accept();
            request.setSoTimeout(5000);
            // Destroying the activity cancels the call, and reading until -1 shows the client
            // closed its end; a timeout fails the test.
            controller.pause().stop().destroy();
            InputStream in = request.getInputStream();
            while (in.read() != -1) {
            }
            // Runs anything the cancelled call posted, so an unchanged count means nothing was
            // added.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ITEMS, activity.getItems().size());
        } finally {
            // In finally, so later tests in the class get AppTest's recommended apps even if this
            // test fails.
            System.setProperty("onepassword.recommended.url", "http://localhost:" + server.port() + "/recommended.json");
        }
    }
}

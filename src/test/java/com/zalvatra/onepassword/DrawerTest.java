/*
 * Checks the side menu of the main screen. Opening it with the hamburger must show the menu and
 * disable both the password field and the update button; a click on cq must hide it and enable the
 * field again. A back press while the menu is open must close only the menu. Each menu entry is
 * then clicked and its effect read: a dialog whose message is string bb, a mailto SENDTO intent,
 * and explicit intents for the settings and about screens.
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

import com.zalvatra.onepassword.activity.AboutActivity;
import com.zalvatra.onepassword.activity.MainActivity;
import com.zalvatra.onepassword.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DrawerTest extends AppTest {

    @Test
    public void drawerOpensClosesAndLeadsToItsScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The menu is taken as the parent of cq, so the visibility checks apply to the whole
        // container.
        View menu = (View) activity.findViewById(R.id.cq).getParent();
        View password = activity.findViewById(Resources.Ids.memory_password_et);

        activity.findViewById(Resources.Ids.content_hamburger).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(password.isEnabled());
        assertFalse(activity.findViewById(Resources.Ids.update_btn).isEnabled());
        activity.findViewById(R.id.cq).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(password.isEnabled());

        // The back press closes an open menu and leaves the screen open
        activity.findViewById(Resources.Ids.content_hamburger).performClick();
        // A back press while the menu is open must close it and must not finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(Resources.Ids.how_to_use_group).performClick();
        // The dialog is read after 200 ms of looper time, so a delayed show has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.bb), message.getText().toString());

        activity.findViewById(Resources.Ids.feedback_group).performClick();
        // Started activities are only recorded, not launched, so each entry is checked through the
        // next recorded intent.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        activity.findViewById(Resources.Ids.settings_group).performClick();
        // Explicit intents are compared by component class name.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(Resources.Ids.about_us_group).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Starts the application and its main screen under Robolectric and checks the start-up state. It
 * expects an App instance with its shared typeface, the Answers kit registered with the analytics
 * core, the toolbar and both text fields on screen, and the drawer menu closed.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.zalvatra.onepassword.activity.MainActivity;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void appStartsOnTheMainScreenWithTheMenuClosed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // This runs before any activity is created, so the typeface must already be set during
        // application start-up and not by MainActivity.
        assertNotNull(App.typeface);
        // the analytics core started with the kits App hands it
        assertNotNull(Fabric.getKit(Answers.class));
        // setupActivity takes the activity through create, start and resume, so the isShown checks
        // below see an attached, visible view tree.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(Resources.Ids.toolbar).isShown());
        assertTrue(activity.findViewById(Resources.Ids.memory_password_et).isShown());
        assertTrue(activity.findViewById(Resources.Ids.code_name_et).isShown());
        // The drawer menu is the view added last to the root, and it starts closed
        ViewGroup root = activity.findViewById(Resources.Ids.root);
        // This relies on the menu being the last child of the root; a view added to the root after
        // it would be checked instead.
        assertEquals(View.GONE, root.getChildAt(root.getChildCount() - 1).getVisibility());
    }
}

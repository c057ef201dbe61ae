/*
 * Checks four preview activities. open reads each one's manifest entry and asserts its declared
 * orientation, starts it under Robolectric, asserts the skip button's background colour and
 * returns the decor view. The test then checks for the enter image on the two UI1 screens. On the
 * two UI2 screens it checks the second row's orientation: vertical on the unspecified one,
 * horizontal on the landscape one.
 */
package com.ralsania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsania.dialog.activity.UI1Activity;
import com.ralsania.dialog.activity.UI1HorizontalActivity;
import com.ralsania.dialog.activity.UI2Activity;
import com.ralsania.dialog.activity.UI2HorizontalActivity;
import com.zalvatra.onepassword.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The four promo layout preview screens, as the manifest declares them. */
public class PreviewScreensTest extends AppTest {

    /** Opens the declared screen and returns its view tree, checking the grey skip button. */
    private static View open(Class<? extends Activity> screen, int orientation) throws Exception {
        // Flags 0 return the basic ActivityInfo, which already carries screenOrientation; a screen
        // missing from the manifest makes this throw NameNotFoundException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
        assertEquals(orientation, info.screenOrientation);
        View root = Robolectric.setupActivity(screen).getWindow().getDecorView();
        // A missing tag gives null and a NullPointerException; a background that is not a
        // GradientDrawable fails the cast.
        GradientDrawable skip = (GradientDrawable) root.findViewWithTag("TextView_skip").getBackground();
        assertEquals(0x66aaaaaa, skip.getColor().getDefaultColor());
        return root;
    }

    private static int secondRowOrientation(View root) {
        return ((LinearLayout) root.findViewWithTag("LinearLayout_root_second")).getOrientation();
    }

    @Test
    public void previewScreensShowTheirLayoutsWithTheGreySkipButton() throws Exception {
        // UNSPECIFIED is the value an activity gets when it declares no orientation.
        int unspecified = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, land = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        assertNotNull(open(UI1Activity.class, unspecified).findViewWithTag("ImageView_enter"));
        assertNotNull(open(UI1HorizontalActivity.class, land).findViewWithTag("ImageView_enter"));
        assertEquals(LinearLayout.VERTICAL, secondRowOrientation(open(UI2Activity.class, unspecified)));
        assertEquals(LinearLayout.HORIZONTAL, secondRowOrientation(open(UI2HorizontalActivity.class, land)));
    }
}

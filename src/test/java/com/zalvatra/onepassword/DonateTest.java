/*
 * Exercises the donate dialog of the main screen against packages registered in Robolectric's
 * package manager before the activity is set up. The positive button is expected to start the
 * ALIPAY package. The negative button opens a further dialog whose positive button requests a
 * permission; when that is granted, an image file at WechatQrCode.getQrCodePath() is written. The
 * permission answer is fed back by calling onRequestPermissionsResult directly, using the request
 * that the shadow activity recorded. The second test covers the paths with no packages installed
 * and with the permission denied.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zalvatra.onepassword.activity.MainActivity;
import com.zalvatra.onepassword.utils.WechatQrCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class DonateTest extends AppTest {
    /**
     * Kept as a constant because the same package name is both installed and compared against the
     * started intent.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone";
    private MainActivity activity;

    /**
     * Registers a bare package with only its name set, which is enough for the package manager to
     * report it as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Clicks one button of the latest dialog, or of the donate dialog when donate is true. */
    private void click(boolean donate, int button) {
        if (donate) {
            activity.findViewById(Resources.Ids.donate_group).performClick();
            // Advances the main looper by 200 ms instead of running only tasks due now, so posts
            // delayed up to that long have run before the latest dialog is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the pending permission request as the user would. */
    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only a grant changes the application's permissions; a denial leaves them as they were,
        // so later permission checks still fail.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // A one-element result array is passed, so the recorded request is assumed to hold exactly
        // one permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call pops one recorded intent and returns null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void donateLaunchesAlipayAndSavesTheWechatQrImage() {
        // Both packages are installed before setupActivity.
        install(ALIPAY);
        install("com.tencent.mm");
        activity = Robolectric.setupActivity(MainActivity.class);

        click(true, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ALIPAY, nextStarted().getPackage());

        click(true, DialogInterface.BUTTON_NEGATIVE);
        click(false, DialogInterface.BUTTON_POSITIVE);
        answer(true);
        // A file length above zero shows the image was written, not just created, and the dialog
        // must be closed afterwards.
        assertTrue(new File(WechatQrCode.getQrCodePath()).length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void absentAppsToastAndDeniedStorageLeadsToSettings() {
        activity = Robolectric.setupActivity(MainActivity.class);
        click(true, DialogInterface.BUTTON_POSITIVE);
        // With nothing installed, the positive button shows toast bo and opens only a browser
        // intent, so a second pop must return null.
        assertEquals(activity.getString(R.string.bo), ShadowToast.getTextOfLatestToast());
        // only the browser opens, no transfer in the absent app
        assertEquals("https://www.alipay.com", nextStarted().getDataString());
        assertNull(nextStarted());

        click(true, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.bq), ShadowToast.getTextOfLatestToast());

        // Installing the package now lets the negative path reach the permission request instead
        // of showing toast bq.
        install("com.tencent.mm");
        click(true, DialogInterface.BUTTON_NEGATIVE);
        click(false, DialogInterface.BUTTON_POSITIVE);
        // The dialog is already dismissed before the permission is answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answer(false);
        assertFalse(new File(WechatQrCode.getQrCodePath()).exists());
        // After a denial, the same button no longer requests the permission; it opens this app's
        // details screen in system settings.
        click(false, DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}

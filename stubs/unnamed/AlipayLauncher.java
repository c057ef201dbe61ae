/**
 * Stand-in for a payment-app launcher: checks that the Alipay app is installed and opens the
 * payee's code link in that app.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AlipayLauncher {
    private static final String PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchTransfer(Activity activity, String payeeCode) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.alipay.com/" + payeeCode)).setPackage(PACKAGE));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

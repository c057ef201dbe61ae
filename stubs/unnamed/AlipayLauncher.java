/**
 * Stand-in for a payment-app launcher: checks that the Alipay app is installed and opens its
 * transfer page for a payee code through the app's QR-code URI.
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
        String qrCode = Uri.encode("https://qr.alipay.com/" + payeeCode);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrCode)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

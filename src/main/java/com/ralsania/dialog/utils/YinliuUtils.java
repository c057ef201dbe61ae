/*
 * Launches view intents. openUrl hands any link to whatever app claims it and only logs a failure.
 * joinQQGroup wraps the group key in a QQ-specific URI and returns whether the activity started.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens links and QQ group invitations.
 */
public class YinliuUtils {
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks QQ to open the group with this key; false (and a toast) when QQ cannot take it.
     */
    public static boolean joinQQGroup(Context context, String key) {
        // The inner address is encoded so that it survives as a single query parameter of the
        // outer URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key)));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}

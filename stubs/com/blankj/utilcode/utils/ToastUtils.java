/** Stand-in for the util-code library's ToastUtils (old API): short and long toasts, the text formatted with the args when there are any. */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String text, Object... args) {
        show(context, text, args, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text, Object... args) {
        show(context, text, args, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, Object[] args, int duration) {
        Toast.makeText(context, args.length > 0 ? String.format(text, args) : text, duration).show();
    }
}

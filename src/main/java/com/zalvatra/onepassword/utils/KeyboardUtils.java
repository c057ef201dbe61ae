/*
 * Shows the soft keyboard for an EditText after a short delay, through the system input method
 * service.
 */
package com.zalvatra.onepassword.utils;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalvatra.onepassword.App;

import unnamed.LogUtil;

public class KeyboardUtils {

    public static void showKeyboard(final EditText editText) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> {
                    try {
                        InputMethodManager imm = (InputMethodManager) App.getAppContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText, 0);
                        }
                    } catch (Exception e) {
                        // Errors are only logged, so a failed request just leaves the keyboard
                        // hidden.
                        LogUtil.error(e.toString());
                    }
                }, 50);
    }
}

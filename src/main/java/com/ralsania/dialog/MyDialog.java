/*
 * A Dialog that passes window focus changes on to one optional listener. The platform calls
 * onWindowFocusChanged, the superclass handles it first, and then a gain calls onFocused and a
 * loss calls onLostFocused.
 */
package com.ralsania.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog that reports when its window gains or loses focus.
 */
public class MyDialog extends Dialog {
    private OnFocusedListener onFocusedListener;

    public MyDialog(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With no listener set, only the superclass sees the change, and setting null later stops
        // the notifications.
        if (onFocusedListener == null) {
            return;
        }
        if (hasFocus) {
            onFocusedListener.onFocused();
        } else {
            onFocusedListener.onLostFocused();
        }
    }

    public OnFocusedListener getOnFocusedListener() {
        return onFocusedListener;
    }

    public void setOnFocusedListener(OnFocusedListener onFocusedListener) {
        this.onFocusedListener = onFocusedListener;
    }

    public interface OnFocusedListener {
        void onFocused();

        void onLostFocused();
    }
}

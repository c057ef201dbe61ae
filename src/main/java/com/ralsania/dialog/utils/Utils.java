/*
 * Small helpers for views and formatting: attaching a click listener to the view tagged
 * TextView_skip, giving today's date as text, and building the skip button's default background.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static void skipClick(View view, View.OnClickListener l) {
        if (view == null) {
            return;
        }
        // Searches the view and its descendants for the tag, and does nothing when either the view
        // or the tagged child is missing.
        TextView skip = view.findViewWithTag("TextView_skip");
        if (skip == null) {
            return;
        }
        skip.setOnClickListener(l);
    }

    public static String getDateForEEETime() {
        Date d = new Date(System.currentTimeMillis());
        // Uses the device's default time zone and zero-padded fields, so the ninth of March comes
        // out as year-03-09.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * 设置跳过按钮默认背景色
     */
    public static GradientDrawable getShapeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // An ARGB colour with alpha 0x66, about 40% opaque, over grey aa. Each call builds a new
        // drawable, so views never share its state.
        drawable.setColor(Color.parseColor("#66aaaaaa"));
        drawable.setCornerRadius(10f);
        return drawable;
    }
}

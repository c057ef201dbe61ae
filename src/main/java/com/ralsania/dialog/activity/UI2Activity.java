/*
 * Shows the share dialog layout bqb_dialog_share_ui_2 as a full activity, styles its skip button
 * and attaches a click listener to that button.
 */
package com.ralsania.dialog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsania.dialog.R;
import com.ralsania.dialog.utils.Utils;

public class UI2Activity extends Activity {

    private void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bqb_dialog_share_ui_2);
        init();
        // The layout must contain a TextView tagged TextView_skip, because the result is used
        // without a null check.
        TextView tv_skip = getWindow().getDecorView().findViewWithTag("TextView_skip");
        tv_skip.setBackground(Utils.getShapeDrawable(this));
        // The listener's onClick body is empty, so a tap on skip is received but has no effect.
        Utils.skipClick(getWindow().getDecorView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}

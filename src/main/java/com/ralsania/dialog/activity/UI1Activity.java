/*
 * Shows the share dialog layout bqb_dialog_share_ui_1 as a full activity and gives its skip button
 * a rounded, translucent grey background.
 */
package com.ralsania.dialog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralsania.dialog.R;
import com.ralsania.dialog.utils.Utils;

public class UI1Activity extends Activity {

    private void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bqb_dialog_share_ui_1);
        init();
        // The layout must hold a TextView tagged TextView_skip, because the lookup result is used
        // without a null check.
        TextView tv_skip = getWindow().getDecorView().findViewWithTag("TextView_skip");
        tv_skip.setBackground(Utils.getShapeDrawable(this));
        // A null listener leaves the skip button with no click handler.
        Utils.skipClick(getWindow().getDecorView(), null);
    }
}

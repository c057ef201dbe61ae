/*
 * Text view that sets its typeface from the static App.typeface field each time it is constructed.
 */
package com.zalvatra.onepassword.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalvatra.onepassword.App;

public class CanaroTextView extends AppCompatTextView {
    public CanaroTextView(Context context) {
        this(context, null);
    }

    public CanaroTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanaroTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the typeface is set once whichever constructor
        // is used.
        setTypeface(App.typeface);
    }
}

/*
 * Stand-in for OSLoadingView of the Transsion OS widgets library (widgetslib), which no registry
 * serves: an indeterminate spinner; release() stops it for good.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class OSLoadingView extends ProgressBar {

    public OSLoadingView(Context context) {
        this(context, null);
    }

    public OSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    public void release() {
        setIndeterminate(false);
        clearAnimation();
    }
}

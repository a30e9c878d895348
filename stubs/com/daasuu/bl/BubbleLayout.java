/*
 * Stand-in for com.daasuu.bl.BubbleLayout (the BubbleLayout library, not served by Maven Central):
 * a FrameLayout that shows its children on a rounded speech-bubble background.
 */
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setStroke(Math.round(getResources().getDisplayMetrics().density), Color.LTGRAY);
        bubble.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}

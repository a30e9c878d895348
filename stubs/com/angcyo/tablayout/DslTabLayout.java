/*
 * Stand-in for com.angcyo.tablayout.DslTabLayout (the DslTabLayout library, not served by Maven
 * Central): a horizontal row whose children are the tabs; the current tab's child is selected.
 */
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {

    private int currentItemIndex = -1;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, true, false);
    }

    public void setCurrentItem(int index, boolean notify, boolean fromUser) {
        currentItemIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}

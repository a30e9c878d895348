/*
 * Stand-in for com.angcyo.tablayout.DslTabLayout (the DslTabLayout library, not served by Maven
 * Central): a horizontal row whose children are the tabs, each an equal share of its width; the
 * current tab's child is selected, and the config's callback styles each child on a change.
 */
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DslTabLayout extends LinearLayout {

    private int currentItemIndex = -1;
    private final DslTabLayoutConfig tabLayoutConfig = new DslTabLayoutConfig();

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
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
            tabLayoutConfig.onSelectItemView(getChildAt(i), i, i == index);
        }
    }

    public void configTabLayoutConfig(Function1<? super DslTabLayoutConfig, Unit> config) {
        config.invoke(tabLayoutConfig);
    }
}

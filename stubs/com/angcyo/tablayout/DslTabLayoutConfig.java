/*
 * Stand-in for com.angcyo.tablayout.DslTabLayoutConfig (the DslTabLayout library, not served by
 * Maven Central): holds the callback that styles a tab's view when it is selected or unselected.
 */
package com.angcyo.tablayout;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class DslTabLayoutConfig {

    private Function3<? super View, ? super Integer, ? super Boolean, Unit> onSelectItemView;

    /** Sets the callback (item view, index, selected) run for each tab when the selection changes. */
    public void uk(Function3<? super View, ? super Integer, ? super Boolean, Unit> onSelectItemView) {
        this.onSelectItemView = onSelectItemView;
    }

    void onSelectItemView(View itemView, int index, boolean selected) {
        if (onSelectItemView != null) {
            onSelectItemView.invoke(itemView, index, selected);
        }
    }
}

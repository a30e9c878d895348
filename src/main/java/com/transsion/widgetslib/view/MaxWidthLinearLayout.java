/*
 * Caps the width of a LinearLayout at 288 dp. onMeasure swaps the parent's width spec for an
 * AT_MOST spec of that pixel value, so the layout can be narrower but never wider, while the
 * height spec passes through unchanged.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class MaxWidthLinearLayout extends LinearLayout {
    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the cap is used; the parent's width spec is not consulted, so the layout can
        // measure wider than a parent narrower than 288 dp.
        int maxWidth = dp2px(288);// 设置最大宽度
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}

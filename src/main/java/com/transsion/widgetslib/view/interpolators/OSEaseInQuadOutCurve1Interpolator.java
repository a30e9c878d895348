/*
 * PathInterpolator maps time through a cubic Bezier from (0,0) to (1,1); these points make the
 * motion start quickly and finish long and gently.
 */
package com.transsion.widgetslib.view.interpolators;

import android.view.animation.PathInterpolator;

/**
 * 曲线：贝塞尔曲线，有控制点
 *
 * 控制点：（0.2, 0, 0.1, 1）
 */
public class OSEaseInQuadOutCurve1Interpolator extends PathInterpolator {

    public OSEaseInQuadOutCurve1Interpolator() {
        super(0.2F, 0F, 0.1F, 1F);
    }
}

/*
 * PathInterpolator maps time through a cubic Bezier from (0,0) to (1,1); an x2 of zero makes the
 * finish even flatter than Curve1.
 */
package com.transsion.widgetslib.view.interpolators;

import android.view.animation.PathInterpolator;

/**
 * 曲线：贝塞尔曲线，有控制点
 *
 * 控制点：（0.25, 0, 0.0, 1）
 */
public class OSEaseInQuadOutCurve2Interpolator extends PathInterpolator {

    public OSEaseInQuadOutCurve2Interpolator() {
        super(0.25F, 0F, 0.0F, 1F);
    }
}

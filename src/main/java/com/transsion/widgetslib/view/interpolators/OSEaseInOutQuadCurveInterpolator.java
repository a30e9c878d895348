/*
 * Eases animations in and out by passing four fixed control values to EaseCubicInterpolator; it
 * has no state of its own.
 */
package com.transsion.widgetslib.view.interpolators;

import com.transsion.widgetscore.utils.EaseCubicInterpolator;

/**
 * 曲线：贝塞尔曲线，有控制点
 *
 * 控制点：（0.5, 0, 0.5, 1）
 */
public class OSEaseInOutQuadCurveInterpolator extends EaseCubicInterpolator {

    public OSEaseInOutQuadCurveInterpolator() {
        super(0.5F, 0F, 0.5F, 1F);
    }
}

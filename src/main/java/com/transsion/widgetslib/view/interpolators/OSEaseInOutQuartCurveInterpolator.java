/*
 * Eases animations in and out by passing four fixed control values to EaseCubicInterpolator; it
 * has no state of its own.
 */
package com.transsion.widgetslib.view.interpolators;

import com.transsion.widgetscore.utils.EaseCubicInterpolator;

/**
 * 曲线：贝塞尔曲线，有控制点
 *
 * 控制点：（0.7, 0, 0.2, 1）
 */
public class OSEaseInOutQuartCurveInterpolator extends EaseCubicInterpolator {

    public OSEaseInOutQuartCurveInterpolator() {
        super(0.7F, 0F, 0.2F, 1F);
    }
}

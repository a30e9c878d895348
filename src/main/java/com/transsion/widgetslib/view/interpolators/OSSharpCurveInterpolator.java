/*
 * Gives EaseCubicInterpolator four fixed control values; instances keep no state, so one can serve
 * any number of animations.
 */
package com.transsion.widgetslib.view.interpolators;

import com.transsion.widgetscore.utils.EaseCubicInterpolator;

/**
 * 曲线：贝塞尔曲线，有控制点
 *
 * 控制点：（0.33, 0, 0.66, 1）
 */
public class OSSharpCurveInterpolator extends EaseCubicInterpolator {

    public OSSharpCurveInterpolator() {
        super(0.33F, 0F, 0.66F, 1F);
    }
}

/*
 * Stand-in for EaseCubicInterpolator of the Transsion widgets core library, which no registry
 * serves: a cubic Bezier easing curve through (0,0), the control points (x1,y1) and (x2,y2), and
 * (1,1). The framework's PathInterpolator does the work.
 */
package com.transsion.widgetscore.utils;

import android.view.animation.PathInterpolator;

public class EaseCubicInterpolator extends PathInterpolator {

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}

/*
 * A blank spacer view whose height depends on the platform version and on whether the navigation
 * bar is visible. Its width always follows the parent's spec. Below API 35 its height is zero. On
 * API 35 and above it takes the navigation bar height, unless an application is found and reports
 * that bar as hidden.
 */
package com.lormetia.translate.lib.widget.target35

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import unnamed.currentApplication
import unnamed.getNavigationBarHeight
import unnamed.isNavigationBarHidden

class Target35BottomReimburseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every branch builds an EXACTLY spec, so the given height spec is always ignored.
        val measureHeight = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        } else {
            val application = currentApplication()
            // A null application is treated as a visible bar, so space is still reserved.
            if (application == null || !isNavigationBarHidden(application)) {
                MeasureSpec.makeMeasureSpec(getNavigationBarHeight(), MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            }

        }
        super.onMeasure(widthMeasureSpec, measureHeight)
    }
}

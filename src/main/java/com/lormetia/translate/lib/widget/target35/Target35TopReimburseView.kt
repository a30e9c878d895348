/*
 * A blank spacer view whose height is the status bar height on API 35 and above, and zero on older
 * releases. The parent's width spec is passed through unchanged.
 */
package com.lormetia.translate.lib.widget.target35

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.lormetia.translate.lib.ext.getStatusBarHeight

class Target35TopReimburseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // On older releases a zero EXACTLY spec gives the view no vertical space at all.
        val measureHeight = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        } else {
            // The given height spec is ignored here too.
            MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, measureHeight)
    }

    companion object {
        private const val TAG = "Target35TopReimburseView"
    }
}

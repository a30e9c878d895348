/*
 * A blank spacer view whose height always equals the status bar height, while its width follows
 * the parent's spec unchanged.
 */
package com.lormetia.translate.lib.widget.target35

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lormetia.translate.lib.ext.getStatusBarHeight

class StateBarReimburseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is replaced, so layout params for height have no effect on this
        // view.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY)
        )
    }

    companion object {
        private const val TAG = "StateBarReimburseView"
    }
}

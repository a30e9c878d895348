/*
 * An image view that passes itself and a pixel radius to RoundCornerHelper.setCorner, so callers
 * can set rounded corners after construction.
 */
package com.lormetia.translate.ui.vocabulary.v2.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.RoundCornerHelper

class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun setRoundCorner(radius: Int){
        RoundCornerHelper.setCorner(this, radius)
    }

}

/*
 * Keeps four corner values and a background color, and copies them into a new RoundRectDrawable
 * each time createDrawable is called, so setters only shape drawables built after them. The
 * fragment shader is the base class's default.
 */
package com.cylerex.translate.camera.view.filter

import android.graphics.Color

import androidx.annotation.Keep

import unnamed.BaseFilter
import unnamed.FilterDrawable
import unnamed.RoundRectDrawable

/**
 * Round rect filter.
 */
@Keep
class RoundRectFilter : BaseFilter() {
    private var topLeftCorner = 0
    private var topRightCorner = 0
    private var bottomLeftCorner = 0
    private var bottomRightCorner = 0
    /**
     * Defaults to opaque black, since Color.rgb always sets alpha to 255.
     */
    private var mBackgroundColor = Color.rgb(0, 0, 0)

    @Throws(CloneNotSupportedException::class)
    override fun createDrawable(): FilterDrawable {
        return RoundRectDrawable().apply {
            // The argument order matches setCornersPx, so each stored corner lands on the same
            // corner of the drawable.
            setCorners(topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner)
            setBackgroundColor(mBackgroundColor)
        }
    }

    override fun getFragmentShader(): String = createDefaultFragmentShader()

    fun setBackgroundColor(backgroundColor: Int) {
        mBackgroundColor = backgroundColor
    }

    /**
     * Values are stored as given, with no clamping; all four start at 0.
     */
    fun setCornersPx(topLeftCorner: Int,
                     topRightCorner: Int,
                     bottomLeftCorner: Int,
                     bottomRightCorner: Int) {
        this.topLeftCorner = topLeftCorner
        this.topRightCorner = topRightCorner
        this.bottomLeftCorner = bottomLeftCorner
        this.bottomRightCorner = bottomRightCorner
    }
}

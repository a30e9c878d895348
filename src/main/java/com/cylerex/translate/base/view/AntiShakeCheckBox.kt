/*
 * Drops clicks that FastClickUtils reports as too fast: super.performClick is skipped, yet true
 * still reports the click as handled.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.util.AttributeSet

import unnamed.FastClickUtils

public class AntiShakeCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CheckableImageView(context, attrs) {
    override fun performClick(): Boolean {
        return if (FastClickUtils.isFastClick(this)) {
            return true;
        } else {
            super.performClick()
        }
    }
}

/*
 * A material switch that can be made non-interactive: while disabled, clicks are swallowed,
 * setChecked is ignored and the view is drawn at 70% opacity.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial
import unnamed.Logger

class TranscribeSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.switchStyle
) : SwitchMaterial(context, attrs, defStyleAttr) {
    private var isInteractionEnabled = true
    private var isInitialized = true
    /**
     * Returning true reports the click as handled though nothing toggles.
     */
    override fun performClick(): Boolean {
        return if (isInteractionEnabled) {
            super.performClick()
        } else {
            true
        }
    }

    override fun setChecked(checked: Boolean) {
        // While the superclass constructor runs, both flags still read false, so the initial
        // checked state gets through.
        if (isInteractionEnabled || !isInitialized) {
            super.setChecked(checked)
        }
    }

    fun setInteractionEnabled(enabled: Boolean): TranscribeSwitch {
        Logger.log("TranscribeSwitch", "setInteractionEnabled enabled=$enabled")
        isInteractionEnabled = enabled
        alpha = if (enabled) 1f else 0.7f
        return this
    }
}

/*
 * Tracks orientation and dark mode across configuration changes and reports only real changes,
 * through open hooks that subclasses can override and whose default forwards to the matching
 * lambda.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.lib.base.activity.isDarkMode

open class ConfigConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var isDark = context.isDarkMode()

    var onDisplayModeChanged: ((Boolean) -> Unit)? = null

    private var orientation: Int = context.resources.configuration.orientation

    var onOrientationChanged: ((Boolean) -> Unit)? = null

    val isPortrait: Boolean
        get() = orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onConfigurationChanged(newConfig: Configuration?) {
        newConfig?.let {
            // The cached orientation is updated first, so isPortrait already reports the new value
            // inside the hook.
            if (it.orientation != orientation) {
                orientation = it.orientation
                onOrientationChanged(isPortrait)
            }

            // Dark mode is re-read from the context rather than newConfig and compared with the
            // cached flag, so an unrelated configuration change fires nothing.
            val darkMode = context.isDarkMode()
            if (isDark != darkMode) {
                isDark = darkMode
                onDisplayModeChanged(darkMode)
            }
        }
    }

    open fun onOrientationChanged(portrait: Boolean) {
        onOrientationChanged?.invoke(portrait)
    }

    open fun onDisplayModeChanged(isDark: Boolean) {
        onDisplayModeChanged?.invoke(isDark)
    }
}

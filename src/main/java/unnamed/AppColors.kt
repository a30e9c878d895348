package unnamed

import androidx.compose.ui.graphics.Color

/** Colours of the lock screen and the gain-more-time tabs. */
object AppColors {
    /** Behind the lock screen's clock and cards, which draw in light colours. */
    val surfaceColor: Color = Color.Black

    const val color_0066FF_real: Int = ColorResources.color_0066FF_real

    const val color_0066FF_015_real: Int = ColorResources.color_0066FF_015_real
}

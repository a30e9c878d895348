package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/** The human translation screens' colours: the light Material palette, order cards and their titles. */
object ThemeColors {
    val Default: Colors = lightColors(background = Color.White)
    val cardBackground = Color(0xFFF5F6F8)
    val titleText = Color(0xFF222222)
}

/*
 * Groups up to four optional values of the same type, all null by default.
 */
package unnamed

import androidx.compose.ui.text.ur

data class TextStyleSet(
    val first: ur? = null,
    val second: ur? = null,
    val third: ur? = null,
    val fourth: ur? = null
)

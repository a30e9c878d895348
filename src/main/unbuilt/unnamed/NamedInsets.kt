/*
 * Exposes replaceable inset values as Compose WindowInsets. The values are kept in Compose
 * snapshot state, so code that reads them is notified whenever insets is set.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.LayoutDirection

internal class NamedInsets(iw: InsetsValues, val name: String) : WindowInsets {

    private val insetsState = mutableStateOf(iw)

    var insets: InsetsValues
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    /**
     * Density and layout direction are ignored, and every side is returned exactly as stored.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = insets.left

    override fun getTop(density: Density): Int = insets.top

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = insets.right

    override fun getBottom(density: Density): Int = insets.bottom

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return when (other) {
            is NamedInsets -> insets == other.insets
            else -> false
        }
    }

    /**
     * The hash comes from the name alone, which stays fixed while the insets change.
     */
    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "$name" +
        "(left=${insets.left}, top=${insets.top}, right=${insets.right}, bottom=${insets.bottom}" +
        ")"
}

/*
 * Creates AndroidEdgeEffectOverscrollEffect instances from a context, density, theme colours and
 * padding config. Factories are compared and hashed by those same four values.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect

internal class EdgeEffectOverscrollFactory(
    private val context: Context,
    private val density: DisplayDensity,
    private val color: ThemeColors,
    private val config: PaddingValues,
) : OverscrollFactory {
    /**
     * Each call returns a new effect; the factory itself keeps no state besides its four inputs.
     */
    override fun createOverscrollEffect(): OverscrollEffect {
        return AndroidEdgeEffectOverscrollEffect(
            context,
            density,
            color,
            config,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass never equals this factory.
        if (javaClass != other?.javaClass) return false

        other as EdgeEffectOverscrollFactory

        if (context != other.context) return false
        if (density != other.density) return false
        if (this.color != other.color) return false
        if (this.config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, using the 31 multiplier, so equal
        // factories hash alike.
        var result = context.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }
}

/*
 * Wraps a view and a padding flag as a Coil ViewSizeResolver, with equality and hashing based on
 * both, so two resolvers for the same view and flag compare equal.
 */
package unnamed

import android.view.View
import coil.size.ViewSizeResolver

internal class ViewDimensionResolver<T: View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewDimensionResolver<*>) return false
        return view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        return (view.hashCode() * 31) + subtractPadding.hashCode()
    }
}

/*
 * Value object for an activity's embedding state, whose equals, hashCode and toString cover the
 * embedded flag and both Rects, so instances with equal coordinates compare equal.
 */
package unnamed

import android.graphics.Rect

/**
 * The windowing information for whether an activity is embedded, the bounds of its parent's hosting
 * window and its [boundsInParentHost] in that window.
 */
class EmbeddedWindowInfo(
    val isEmbedded: Boolean,
    private val parentHostBounds: Rect,
    private val boundsInParentHost: Rect
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmbeddedWindowInfo) {
            return false
        }
        return isEmbedded == other.isEmbedded &&
                parentHostBounds == other.parentHostBounds &&
                boundsInParentHost == other.boundsInParentHost
    }

    /**
     * Folds the three fields into the hash with the multiply-by-31 scheme, in the same order
     * equals checks them, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = isEmbedded.hashCode()
        result = 31 * result + parentHostBounds.hashCode()
        result = 31 * result + boundsInParentHost.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmbeddedActivityWindowInfo{" +
                "isEmbedded=" + isEmbedded +
                ", parentHostBounds=" + parentHostBounds +
                ", boundsInParentHost=" + boundsInParentHost +
                '}'
    }
}

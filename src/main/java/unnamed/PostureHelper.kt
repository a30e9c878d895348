package unnamed

import androidx.window.layout.FoldingFeature

/** Reads a foldable's posture from its folding feature. */
object PostureHelper {
    /** Half opened with a horizontal hinge: the device stands like a laptop on a table. */
    fun isTableTopPosture(feature: FoldingFeature): Boolean =
        feature.state == FoldingFeature.State.HALF_OPENED &&
            feature.orientation == FoldingFeature.Orientation.HORIZONTAL
}

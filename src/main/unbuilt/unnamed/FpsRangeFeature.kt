/*
 * Describes a camera feature that fixes a frame-rate range by its min and max fps, and reports
 * itself as FPS_RANGE. DEFAULT_RANGE is a shared 30-to-30 range, exposed to Java as a static
 * field.
 */
package unnamed

import android.util.Range
import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import kotlin.jvm.JvmField

class FpsRangeFeature(minFps: Int, maxFps: Int) : CameraFeature() {
    /** Min frame rate. */
    val minFps: Int = minFps

    /** Max frame rate. */
    val maxFps: Int = maxFps

    public override fun getFeatureType(): FeatureTypeInternal {
        return FeatureTypeInternal.FPS_RANGE
    }

    public override fun toString(): String {
        return "FpsRangeFeature(minFps=" + this.minFps + ", maxFps=" + this.maxFps + ")"
    }

    companion object {
        @JvmField
        val DEFAULT_RANGE: Range<Int> = Range<Int>(30, 30)
    }
}

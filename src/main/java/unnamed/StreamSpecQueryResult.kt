/*
 * Maps CameraX use cases to their stream specs, with a maximum frame rate defaulting to
 * Int.MAX_VALUE.
 */
package unnamed

import androidx.camera.core.UseCase
import androidx.camera.core.impl.StreamSpec

data class StreamSpecQueryResult(
    val streamSpecs: Map<UseCase, StreamSpec> = emptyMap(),
    val maxSupportedFrameRate: Int = Int.MAX_VALUE
)

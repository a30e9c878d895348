package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Convenience function to create direct [FloatBuffer] and set its limit to the desired capacity.
 *
 * The ensuing buffer has a native byte order, a capacity and limit equal to [size].
 */
public fun allocateFloatBuffer(size: Int): FloatBuffer =
    ByteBuffer.allocateDirect(size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            // For size 3 this gives 12 direct bytes viewed as 3 floats, with position 0 and limit
            // 3.
            limit(capacity())
        }

/**
 * Utility function to create a [FloatBuffer] with the provided [values].
 */
public fun floatBufferOf(vararg values: Float): FloatBuffer = values.copyOf().toFloatBuffer()

/**
 * Utility function to create a [FloatBuffer] with the provided [FloatArray] elements.
 */
public fun FloatArray.toFloatBuffer(): FloatBuffer =
    ByteBuffer.allocateDirect(size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(this@toFloatBuffer)
        }.apply {
            // After put, the position sits at the end; flip sets the limit to the floats written
            // and the position to 0 for reading.
            flip()
        }

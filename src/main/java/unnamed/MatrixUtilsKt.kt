/*
 * Checks that a float array holds exactly 16 values, then resets it in place to the 4x4 identity
 * matrix.
 */
package unnamed

import android.opengl.Matrix

fun FloatArray.requireMatrix16() =
    if (this.size == 16) {
        // pass
    } else
        throw RuntimeException("Need a 16 values matrix.")

fun FloatArray.identityMatrix() = this.apply {
    requireMatrix16()
    Matrix.setIdentityM(this, 0)
}

/*
 * Loads the androidx.graphics.path native library when the companion object is first initialized.
 */
package unnamed

public abstract class PathNative {
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}

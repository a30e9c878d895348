package unnamed

import android.graphics.Bitmap

object SolidColorChecker {
    private const val GRID = 8

    /** True when a grid of points spread over [bitmap] all have one colour. */
    fun isSolidColor(bitmap: Bitmap): Boolean {
        if (bitmap.width == 0 || bitmap.height == 0) return true
        val first = bitmap.getPixel(0, 0)
        for (i in 0 until GRID) {
            for (j in 0 until GRID) {
                val x = (bitmap.width - 1) * i / (GRID - 1)
                val y = (bitmap.height - 1) * j / (GRID - 1)
                if (bitmap.getPixel(x, y) != first) return false
            }
        }
        return true
    }
}

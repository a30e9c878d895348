/*
 * Holds ten typed lists of ScopedLazyValue entries and pushes them onto a LottieDrawable in one
 * pass. applyCallbacks walks each list in a fixed order and hands drawable.uv the entry's scope,
 * its value and its computation turned into a value callback. clearCallbacks walks the same lists
 * in the same order and passes the same scope and value pairs with null in place of the callback.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Typeface
import com.airbnb.lottie.LottieDrawable

/**
 * Each list holds one value type; any list may be empty, and if all are empty both methods make no
 * calls on the drawable.
 */
class LottieValueCallbackSet(
    internal val integerValueCallbacks: List<ScopedLazyValue<Int>>,
    internal val pointFValueCallbacks: List<ScopedLazyValue<PointF>>,
    internal val floatValueCallbacks: List<ScopedLazyValue<Float>>,
    internal val shapeValueCallbacks: List<ScopedLazyValue<ScaleXY>>,
    internal val colorFilterCallbacks: List<ScopedLazyValue<ColorFilter?>>,
    internal val multiDimensionalCallbacks: List<ScopedLazyValue<Array<Any>>>,
    internal val typefaceCallbacks: List<ScopedLazyValue<Typeface>>,
    internal val bitmapCallbacks: List<ScopedLazyValue<Bitmap>>,
    internal val textCallbacks: List<ScopedLazyValue<CharSequence>>,
    internal val pathCallbacks: List<ScopedLazyValue<Path>>
) {
    /**
     * Apply the callbacks on the LottieDrawable
     */
    fun applyCallbacks(drawable: LottieDrawable) {
        // Lists are processed in constructor-parameter order, so an entry that appears in two
        // lists is passed twice, and the later list's callback is the last one handed over.
        for (it in integerValueCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in pointFValueCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in floatValueCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in shapeValueCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in colorFilterCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in multiDimensionalCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in typefaceCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in bitmapCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in textCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
        for (it in pathCallbacks) {
            drawable.uv(it.scope, it.value, it.computation.toValueCallback())
        }
    }

    /**
     * Remove all callbacks from the LottieDrawable
     */
    fun clearCallbacks(drawable: LottieDrawable) {
        // Uses the same scope and value pair for each entry as applyCallbacks, so clearing covers
        // exactly what applying set, provided the same set instance is used for both calls.
        for (it in integerValueCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in pointFValueCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in floatValueCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in shapeValueCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in colorFilterCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in multiDimensionalCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in typefaceCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in bitmapCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in textCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
        for (it in pathCallbacks) {
            drawable.uv(it.scope, it.value, null)
        }
    }
}

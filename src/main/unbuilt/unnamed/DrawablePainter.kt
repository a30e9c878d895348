/*
 * Adapts an Android Drawable into a Compose Painter. The drawable's invalidation callbacks bump a
 * state counter that onDraw reads, so each invalidation requests a redraw. Remembering the painter
 * attaches the callback, shows the drawable and starts it if it is Animatable; forgetting or
 * abandoning it reverses those steps in the opposite order. Alpha, color filter and layout
 * direction are passed straight to the drawable.
 */
package unnamed

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    /**
     * Holds no meaningful value; it is only read in onDraw so that writes here trigger a redraw.
     */
    private val invalidationCount = mutableStateOf(0)
    private val size = mutableStateOf(drawable.intrinsicSize)
    private val callback: Drawable.Callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                // Re-reading the intrinsic size lets drawables whose size changes while animating
                // update the painter's intrinsicSize.
                invalidationCount.value++
                size.value = drawable.intrinsicSize
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, whenMillis: Long) {
                handler().postAtTime(what, whenMillis)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                handler().removeCallbacks(what)
            }
        }
    }

    override val intrinsicSize: Size
        get() = size.value

    init {
        // Negative intrinsic width or height means the drawable reports no intrinsic size, so
        // bounds are left for onDraw to set.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Compose alpha 0.5 becomes 127.5 and rounds to 128; returning true tells Compose the
        // drawable applied it itself.
        return drawable.setAlpha((alpha * 255).roundToInt().coerceIn(0, 255)).let { true }
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        return drawable.setColorFilter(colorFilter?.asAndroidColorFilter()).let { true }
    }

    /**
     * The callback is attached before starting so that frames scheduled by an Animatable reach the
     * handler.
     */
    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val newLayoutDirection = when (layoutDirection) {
            LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
            LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
        }
        return drawable.setLayoutDirection(newLayoutDirection)
    }

    /**
     * Stops animation before detaching the callback, leaving no invalidations pointing at this
     * painter.
     */
    override fun onForgotten() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun DrawScope.onDraw() {
        // Reading the counter inside the draw subscribes this draw to invalidations.
        invalidationCount.value // Read the value
        drawIntoCanvas { canvas ->
            canvas.save()
            try {
                // On SDK 28 to 30, an AnimatedImageDrawable is scaled by the canvas instead of
                // resized by bounds; for example a 200x100 draw area over a 100x50 intrinsic size
                // scales by 2 on both axes.
                if (Build.VERSION.SDK_INT >= 28 &&
                    Build.VERSION.SDK_INT < 31 &&
                    drawable is AnimatedImageDrawable
                ) {
                    canvas.scale(
                        size.width / intrinsicSize.width,
                        size.height / intrinsicSize.height
                    )
                } else {
                    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
                }
                drawable.draw(canvas.nativeCanvas)
            } finally {
                // In finally, so the canvas save is always balanced even if drawing throws.
                canvas.restore()
            }
        }
    }
}

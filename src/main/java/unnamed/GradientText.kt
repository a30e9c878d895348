package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/** A text filled with a horizontal colour gradient that spans [ratio] of the text's width. */
data class GradientText(val text: CharSequence, val colors: List<Int>, val ratio: Float = 1f)

/** Shows [gradientText] in this view with its gradient as the glyphs' fill. */
fun TextView.setGradientText(gradientText: GradientText) {
    text = gradientText.text
    if (gradientText.colors.size < 2) {
        paint.shader = null
        gradientText.colors.firstOrNull()?.let { setTextColor(it) }
        return
    }
    val width = paint.measureText(gradientText.text.toString()) * gradientText.ratio
    paint.shader = LinearGradient(0f, 0f, width, 0f, gradientText.colors.toIntArray(), null, Shader.TileMode.CLAMP)
    invalidate()
}

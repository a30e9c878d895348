/*
 * Extends TextPaint so that Compose text styling can be applied to it: color, brush, draw style,
 * shadow, decoration and blend mode. Most setters remember the last value they applied and return
 * early on an equal or null one. Settings that TextPaint lacks go through a ComposePaint wrapper,
 * which is created on first use and then cached. Setting a color clears the shader, and a shader
 * brush forgets the cached color.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.graphics.BlendMode

internal class ComposeTextPaint(
    flag: Int,
    density: Float
) : TextPaint(flag) {

    /**
     * Created on first use by getOrCreateNativePaint and reused afterwards.
     */
    private var nativePaint: ComposePaint? = null
    /**
     * Set to null when a shader brush takes over, so the same color can be applied again later.
     */
    private var color: Color? = null
    /**
     * Together with shaderSize, records what the current shader was built from; a change in either
     * one rebuilds the shader.
     */
    private var brush: Brush? = null
    private var shaderSize: Size? = null
    /**
     * Derived state holding brush.createShader(size), read each time setBrush runs.
     */
    private var shader: State<Shader>? = null
    private var drawStyle: DrawStyle? = null
    /**
     * Starts at None, so the first different decoration always updates the underline and strike
     * flags.
     */
    private var textDecoration: TextDecoration = TextDecoration.None
    internal var blendMode: BlendMode = DrawScope.DefaultBlendMode
        private set
    private var shadow: Shadow = Shadow.None

    /**
     * Initializes TextPaint values that will be constant.
     */
    init {
        this.density = density
    }

    /**
     * Also clears the cached brush and size, so the next ShaderBrush is rebuilt even if it equals
     * the previous one.
     */
    fun resetShader() {
        shader = null
        brush = null
        shaderSize = null
        setShader(null)
    }

    fun getOrCreateNativePaint(): ComposePaint {
        return nativePaint ?: this.asComposePaint().also {
            nativePaint = it
        }
    }

    fun setBlendMode(blendMode: BlendMode) {
        // Returning early avoids creating the native paint when the mode is unchanged.
        if (blendMode == this.blendMode) return
        getOrCreateNativePaint().blendMode = blendMode
        this.blendMode = blendMode
    }

    fun setBrush(brush: Brush?, size: Size, alpha: Float) {
        // A null brush removes any shader, and a SolidColor is applied as a plain color with alpha
        // folded in.
        when (brush) {
            null -> resetShader()
            is SolidColor -> setColorValue(brush.value.modulate(alpha))
            is ShaderBrush -> {
                val shaderChanged = this.brush != brush || this.shaderSize != size
                // With an unspecified size the old shader, if any, is kept. It stays null if a
                // specified size was never given.
                if (shaderChanged && size.isSpecified) {
                    this.brush = brush
                    this.shaderSize = size
                    shader = derivedStateOf {
                        brush.createShader(size)
                    }
                }
                val nativePaint = getOrCreateNativePaint()
                nativePaint.shader = shader?.value
                color = null
                // Alpha goes through TextPaintUtils because no color is set for a shader brush.
                TextPaintUtils.setTextAlpha(this, alpha)
            }
        }
    }

    fun setColorValue(value: Color) {
        // Unspecified colors are ignored, leaving the previous color in place.
        if (color != value && value.isSpecified) {
            this.color = value
            setColor(value.toArgb())
            // On an Android Paint a shader draws instead of the color, so the shader is removed
            // for the solid color to show.
            resetShader()
        }
    }

    fun setDrawStyle(value: DrawStyle?) {
        // A Fill sets the TextPaint style directly. A Stroke's width, miter, join, cap and path
        // effect go through the native paint.
        if (value != null && drawStyle != value) {
            drawStyle = value
            when (value) {
                Fill -> style = Paint.Style.FILL
                is Stroke -> {
                    val nativePaint = getOrCreateNativePaint()
                    nativePaint.style = PaintingStyle.Stroke
                    nativePaint.strokeWidth = value.width
                    nativePaint.strokeMiterLimit = value.miter
                    nativePaint.strokeJoin = value.join
                    nativePaint.strokeCap = value.cap
                    nativePaint.pathEffect = value.pathEffect
                }
            }
        }

    }

    fun setShadowValue(value: Shadow?) {
        if (value != null && shadow != value) {
            this.shadow = value
            // shadow was just set to value, so the layer below uses the new shadow, with its blur
            // passed through correctBlurRadius.
            if (value == Shadow.None) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    correctBlurRadius(shadow.blurRadius),
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toArgb()
                )
            }

        }
    }

    fun setTextDecorationValue(textDecoration: TextDecoration?) {
        if (textDecoration != null && this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Each flag is checked on its own, so a combined decoration turns on underline and
            // strike-through together.
            isUnderlineText = this.textDecoration.contains(TextDecoration.Underline)
            isStrikeThruText = this.textDecoration.contains(TextDecoration.LineThrough)
        }
    }
}

/*
 * Styling helpers for views: mirroring images in right-to-left layouts, rounded outlines,
 * RecyclerView padding and spacing, gradient text, tints and state-dependent rounded backgrounds.
 * setStateBackground resolves per-corner radii and color lists, then builds the default, pressed
 * and disabled looks with createGradientDrawable and packs them into one StateListDrawable.
 * toColorList turns a color string into at least two colors for a gradient. Both inflateBinding
 * variants create data bindings through BindingComponent2; the reified one handles plain view
 * bindings through their static bind(View).
 */
@file:JvmName("ViewStyleKt")

package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.setPadding
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lib.ext.applyBackgroundTint
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.dpToPx
import com.lormetia.translate.lib.ext.floatOrZero
import com.lormetia.translate.lib.ext.isRtl

/**
 * Yield Mirror Image According to Current Layout.
 */
fun setMirroredByLayout(view: ImageView, mirror: Boolean) {
    // The image flips only when the view itself resolves to right-to-left and mirror is true;
    // otherwise scaleX is set back to 1, so an earlier flip is undone.
    view.scaleX = if (view.isRtl() && mirror) -1f else 1f
}

/**
 * Yield Mirror Image According to Current Locale.
 */
fun setMirroredByLocale(view: ImageView, mirror: Boolean) {
    // Same as setMirroredByLayout, but the direction comes from the no-argument isRtl() rather
    // than from the view.
    view.scaleX = if (isRtl() && mirror) -1f else 1f
}

/**
 * Applies a rounded outline to the view.
 */
fun setOutline(view: View, cornerRadius: Int, alpha: Int) {
    // cornerRadius is in dp and is converted to pixels before it reaches MyViewOutlineProvider;
    // alpha is passed through unchanged.
    applyOutlineProvider(MyViewOutlineProvider(dpToPx(cornerRadius.toFloat()), alpha), view)
}

fun setPaddingDp(view: RecyclerView, padding: Float) {
    // padding is in dp, and the pixel value is truncated to an Int and applied to all four sides.
    view.setPadding(dpToPx(padding).toInt())
}

fun setPaddingPx(view: RecyclerView, spaceSize: Int) {
    view.setSpacing(spaceSize)
}

fun setSpacingDp(view: RecyclerView, spaceSize: Float) {
    // Converts the dp spacing to whole pixels before passing it to setSpacing.
    view.setSpacing(dpToPx(spaceSize).toInt())
}

fun setTextGradientColors(textView: TextView, colors: String, angle: Float) {
    // If parseColorList returns null, the text style gets an empty color list.
    val colorList = colors.parseColorList(isGradient = true) ?: emptyList()
    SpannableTextHelper.applyStyle(
        textView,
        TextSpanStyle(textView.text, colors = colorList, angle = angle)
    )
}

fun setBackgroundTint(view: View, color: Int) {
    view.applyBackgroundTint(color)
}

@Suppress(
    "CyclomaticComplexMethod", "LongMethod",
    "LongParameterList", "MagicNumber"
)
fun setStateBackground(
    view: View,
    backgroundCornerStart: Float?, backgroundCornerEnd: Float?,
    backgroundCornerLeft: Float?, backgroundCornerRight: Float?,
    backgroundCorner: Float?,
    backgroundColor: String?,
    backgroundColorGradient: List<Int>?, backgroundColorPressed: String?,
    backgroundColorPressedGradient: List<Int>?, backgroundColorDisable: String?,
    backgroundColorDisableGradient: List<Int>?,
    backgroundOrientation: GradientDrawable.Orientation?, backgroundShape: Int?,
    backgroundStrokeWidth: Float?, backgroundStrokeColor: String?,
    backgroundStrokeColorId: Int?, backgroundStrokeColor2: Int?,
    backgroundNoPressed: Boolean?, backgroundNoChecked: Boolean?
) {
    // In right-to-left layout the start/end and left/right inputs swap sides. Each corner then
    // falls back to backgroundCorner, then to 0, and is converted from dp. Example: with isRtl
    // true, backgroundCornerEnd 8, backgroundCornerStart null and backgroundCorner 4, topStart is
    // dpToPx(8) and topEnd is dpToPx(4).
    val isRtl = isRtl()
    val topStart = dpToPx((if (isRtl) backgroundCornerEnd else backgroundCornerStart)
        ?: backgroundCorner ?: 0f)
    val topEnd = dpToPx((if (isRtl) backgroundCornerStart else backgroundCornerEnd)
        ?: backgroundCorner ?: 0f)
    val bottomStart = dpToPx((if (isRtl) backgroundCornerRight else backgroundCornerLeft)
        ?: backgroundCorner ?: 0f)
    val bottomEnd = dpToPx((if (isRtl) backgroundCornerLeft else backgroundCornerRight)
        ?: backgroundCorner ?: 0f)
    // If the view already has a plain ColorDrawable, that color, doubled, replaces backgroundColor
    // in the default look only.
    val backColor: List<Int>? = (view.background as? ColorDrawable)?.color?.let { listOf(it, it) }
    // The default look always gets colors: the parsed string, else the gradient list, else two
    // zeros. Pressed and disabled lists may stay null.
    val colorList = backgroundColor.toColorList() ?: backgroundColorGradient ?: listOf(0, 0)
    val pressedColorList = backgroundColorPressed.toColorList() ?: backgroundColorPressedGradient
    val disabledColorList = backgroundColorDisable.toColorList() ?: backgroundColorDisableGradient
    val defaultDrawable = createGradientDrawable(
        orientation = backgroundOrientation,
        shape = backgroundShape,
        topStart = topStart,
        topEnd = topEnd,
        bottomEnd = bottomEnd,
        bottomStart = bottomStart,
        strokeWidth = backgroundStrokeWidth,
        strokeColor = backgroundStrokeColor,
        strokeColorInt = backgroundStrokeColor2,
        strokeColorId = backgroundStrokeColorId,
        gradientColors = backColor ?: colorList
    )
    // createGradientDrawable returns null for null colors, so a missing pressed or disabled color
    // reuses the default drawable itself.
    val pressedDrawable = createGradientDrawable(
        orientation = backgroundOrientation,
        shape = backgroundShape,
        topStart = topStart,
        topEnd = topEnd,
        bottomEnd = bottomEnd,
        bottomStart = bottomStart,
        strokeWidth = backgroundStrokeWidth,
        strokeColor = backgroundStrokeColor,
        strokeColorInt = backgroundStrokeColor2,
        strokeColorId = backgroundStrokeColorId,
        gradientColors = pressedColorList
    ) ?: defaultDrawable

    val disabledDrawable = createGradientDrawable(
        orientation = backgroundOrientation,
        shape = backgroundShape,
        topStart = topStart,
        topEnd = topEnd,
        bottomEnd = bottomEnd,
        bottomStart = bottomStart,
        strokeWidth = backgroundStrokeWidth,
        strokeColor = backgroundStrokeColor,
        strokeColorInt = backgroundStrokeColor2,
        strokeColorId = backgroundStrokeColorId,
        gradientColors = disabledColorList
    ) ?: defaultDrawable

    // StateListDrawable uses the first entry whose states match, in the order added, so the
    // empty-state entry at the end only catches what no earlier pair matches.
    view.background = StateListDrawable().also { listDrawable ->
        // Pressed state; with backgroundNoPressed true a pressed enabled view shows the default
        // drawable.
        listDrawable.addState(
            intArrayOf(
                android.R.attr.state_pressed,
                android.R.attr.state_enabled,
            ), if (backgroundNoPressed == true) defaultDrawable else pressedDrawable
        )

        listDrawable.addState(
            intArrayOf(
                android.R.attr.state_pressed,
                -android.R.attr.state_enabled,
            ), disabledDrawable
        )

        // Normal state
        listDrawable.addState(
            intArrayOf(
                -android.R.attr.state_pressed,
                android.R.attr.state_enabled,
            ), defaultDrawable
        )

        // A disabled view shows disabledDrawable whether pressed or not; this ignores
        // backgroundNoPressed.
        listDrawable.addState(
            intArrayOf(
                -android.R.attr.state_pressed,
                -android.R.attr.state_enabled
            ),
            disabledDrawable
        )

        // Default state
        listDrawable.addState(
            intArrayOf(),
            defaultDrawable
        )
    }
}

/**
 * Builds one GradientDrawable from pixel radii and colors, or returns null when gradientColors is
 * null. Orientation defaults to LEFT_RIGHT and shape to RECTANGLE.
 */
fun createGradientDrawable(
    orientation: GradientDrawable.Orientation?,
    shape: Int?,
    topStart: Float,
    topEnd: Float,
    bottomEnd: Float,
    bottomStart: Float,
    strokeWidth: Float?,
    strokeColor: String?,
    strokeColorInt: Int?,
    strokeColorId: Int?,
    gradientColors: List<Int>?
): Drawable? {
    return gradientColors?.let {
        GradientDrawable(
            orientation
                ?: GradientDrawable.Orientation.LEFT_RIGHT,
            gradientColors.toIntArray()
        ).apply {
            this.shape = shape ?: GradientDrawable.RECTANGLE
            // cornerRadii takes an x and a y radius per corner, clockwise from top-left, so each
            // value appears twice.
            cornerRadii = floatArrayOf(
                topStart, topStart, topEnd, topEnd,
                bottomEnd, bottomEnd, bottomStart, bottomStart
            )
            val width = dpToPx(strokeWidth.floatOrZero()).toInt()
            // Up to three setStroke calls run in order: string color, then strokeColorInt, then
            // strokeColorId. Each later call replaces the earlier stroke, so strokeColorId wins
            // when several are set.
            strokeColor?.trim()
                ?.let { color ->
                    if (color.startsWith("#")) {
                        setStroke(width, Color.parseColor(color))
                    } else {
                        // A value without a leading # is read as a color resource name with any
                        // "@color/" prefix removed, e.g. "@color/primary" becomes "primary".
                        val colorName = color
                            .replace("@color/", "")
                        setStroke(width, colorName.requireColorFromId())
                    }
                }
            strokeColorInt?.let {
                setStroke(width, strokeColorInt)
            }
            strokeColorId?.let {
                setStroke(width, requireColorFromAttr(strokeColorId))
            }
        }
    }
}

/**
 * Parses a color list; a single color is doubled so it can fill a gradient.
 */
fun String?.toColorList(): List<Int>? {
    // Example: "#FF0000" parses to one color and is returned as that color twice. Two or more
    // parsed colors are returned as they are, and a null receiver returns null.
    return this?.trim()
        ?.parseColorList()
        ?.let { if (it.size == 1) listOf(it.first(), it.first()) else it }
}

@JvmOverloads
fun <T : ViewDataBinding> inflateBinding(
    layoutId: Int,
    context: Context,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // The unchecked cast relies on the caller choosing a T that matches layoutId; a mismatch
    // surfaces as a ClassCastException where the result is used.
    @Suppress("UNCHECKED_CAST")
    return BindingComponent2.inflate(
        context.inflater(),
        layoutId,
        parent,
        attachToParent
    ) as T
}

/**
 * Inflates the layout of this id into its binding [T]: a data binding through BindingComponent2, a
 * view binding through its static bind(View).
 */
@JvmName("inflateBindingOf")
inline fun <reified T : androidx.viewbinding.ViewBinding> Int.inflateBinding(
    context: Context,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // Data binding classes also implement ViewBinding, so they are checked first and sent through
    // BindingComponent2.
    if (ViewDataBinding::class.java.isAssignableFrom(T::class.java)) {
        return BindingComponent2.inflate<ViewDataBinding>(context.inflater(), this, parent, attachToParent) as T
    }
    // The view is inflated unattached so that parent only supplies layout params, and it is added
    // to parent on the next line when attachToParent is true.
    val view = context.inflater().inflate(this, parent, false)
    if (attachToParent) parent?.addView(view)
    // Reflection calls the binding class's static bind(View); a class without that method throws
    // NoSuchMethodException.
    return T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T
}

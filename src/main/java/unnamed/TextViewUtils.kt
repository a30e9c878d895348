/*
 * Converts dp and sp to pixels via TypedValue and the system display metrics, and lists three
 * text-input widget class names.
 */
package unnamed

import android.content.res.Resources
import android.util.TypedValue
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView

val textInputClassNames: ArrayList<String> = arrayListOf(
    EditText::class.java.name,
    MultiAutoCompleteTextView::class.java.name,
    AutoCompleteTextView::class.java.name,
)
/**
 * Uses system resources rather than a Context's; at density 2.0, 2dp gives 4px.
 */
fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}
fun spToPx(sp: Float): Float {
    // Sp scaling also multiplies in the font scale.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        Resources.getSystem().displayMetrics
    )
}

/** [dpToPx] for callers that name it by this file's class. */
object TextViewUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = unnamed.dpToPx(dp)
}

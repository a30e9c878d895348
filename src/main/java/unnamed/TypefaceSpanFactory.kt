package unnamed

import android.graphics.Typeface
import android.text.style.TypefaceSpan

/** Typeface spans for the dictionary result, made by [TypefaceSpanFactory2]. */
object TypefaceSpanFactory {
    fun create(typeface: Typeface): TypefaceSpan = TypefaceSpanFactory2.INSTANCE.create(typeface)
}

/**
 * Marks the API 28 path of the dictionary result, where spans take a Typeface directly; that
 * platform needs no setup, so there is nothing to prepare.
 */
object TypefaceSdkHelper {
    fun prepare() {}
}

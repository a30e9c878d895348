package unnamed;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/**
 * Factory that creates TypefaceSpan instances.
 */
public final class TypefaceSpanFactory2 {

    public static final TypefaceSpanFactory2 INSTANCE = new TypefaceSpanFactory2();

    /**
     * Creates a TypefaceSpan from the given typeface.
     */
    public final TypefaceSpan create(Typeface typeface) {
        // The TypefaceSpan(Typeface) constructor exists only from API level 28.
        return new TypefaceSpan(typeface);
    }
}

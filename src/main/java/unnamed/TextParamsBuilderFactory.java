package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Factory class for creating instances of {@link
 * android.text.PrecomputedText.Params.Builder}.
 */
public final class TextParamsBuilderFactory {
    /**
     * Instantiates a new {@link android.text.PrecomputedText.Params.Builder}
     * instance.
     *
     * @param paint the base text paint for the builder
     * @return a new {@link android.text.PrecomputedText.Params.Builder}
     * instance
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(
            @NonNull TextPaint paint) {
        // Creates a fresh builder each call; callers set any further options on it before build().
        return new PrecomputedText.Params.Builder(paint);
    }
}

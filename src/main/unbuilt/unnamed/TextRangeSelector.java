package unnamed;

import com.airbnb.lottie.model.content.TextRangeUnits;

/**
 * A text range: start, end and offset values and the units they apply to.
 */
public class TextRangeSelector {

    public final AnimatableTransformValue start;
    public final AnimatableTransformValue end;
    public final AnimatableTransformValue offset;
    public final TextRangeUnits units;

    /**
     * Values are stored as given, with no null checks; units says how start, end and offset are
     * measured.
     */
    public TextRangeSelector(AnimatableTransformValue start, AnimatableTransformValue end,
                             AnimatableTransformValue offset, TextRangeUnits units) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.units = units;
    }
}

/*
 * Converts Compose placeholder ranges into PlaceholderSpan objects on an Android Spannable.
 * applyPlaceholderSpans walks the list in order and calls applyPlaceholderSpan once per range.
 * applyPlaceholderSpan first removes any PlaceholderSpanMarker spans in that range, then sets a
 * new span. textUnitType and verticalAlignIndex map the span's width and height units and its
 * vertical alignment to small integer codes.
 */
package unnamed;

import android.text.Spannable;

import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

public final class TextSpanApplier {
    public static final void applyPlaceholderSpan(Spannable spannable, Placeholder placeholder, int i, int i2, Density2 density2) {
        // Clearing the existing markers in the range first keeps a repeated call from stacking two
        // placeholders over the same characters.
        for (PlaceholderSpanMarker span : spannable.getSpans(i, i2, PlaceholderSpanMarker.class)) {
            spannable.removeSpan(span);
        }
        // The scale passed is font scale times density; for example, a font scale of 1.5 at a
        // density of 2.0 gives 3.0.
        SpanApplier.setSpan(spannable, new PlaceholderSpan(TextUnit.getFloatValue(placeholder.getWidth()), textUnitType(placeholder.getWidth()), TextUnit.getFloatValue(placeholder.getHeight()), textUnitType(placeholder.getHeight()), density2.getFontScale() * density2.getDensity(), verticalAlignIndex(placeholder.getPlaceholderVerticalAlign())), i, i2);
    }

    public static final void applyPlaceholderSpans(Spannable spannable, List<AnnotatedString.Range<Placeholder>> list, Density2 density2) {
        int size = list.size();
        int i = 0;
        while (i < size) {
            AnnotatedString.Range<Placeholder> range = list.get(i);
            i++;
            applyPlaceholderSpan(spannable, range.getItem(), range.getStart(), range.getEnd(), density2);
        }
    }

    /**
     * Maps sp to 0, em to 1, and every other unit type, including unspecified, to 2.
     */
    public static final int textUnitType(long j) {
        long unitType = TextUnit.getUnitType(j);
        TextUnitType.Companion companion = TextUnitType.Companion;
        if (TextUnitType.areEqual(unitType, companion.getSp())) {
            return 0;
        }
        return TextUnitType.areEqual(unitType, companion.getEm()) ? 1 : 2;
    }

    /**
     * Maps the seven alignments to 0 through 6 in the order they are checked; any other value
     * throws IllegalStateException.
     */
    public static final int verticalAlignIndex(int i) {
        PlaceholderVerticalAlign.Companion values = PlaceholderVerticalAlign.Companion;
        if (PlaceholderVerticalAlign.areEqual(i, values.getAboveBaseline())) {
            return 0;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getTop())) {
            return 1;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getBottom())) {
            return 2;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getCenter())) {
            return 3;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getTextTop())) {
            return 4;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getTextBottom())) {
            return 5;
        }
        if (PlaceholderVerticalAlign.areEqual(i, values.getTextCenter())) {
            return 6;
        }
        throw new IllegalStateException("Invalid PlaceholderVerticalAlign");
    }
}

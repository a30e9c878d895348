/*
 * Grows each line it covers by fixed padding: chooseHeight moves top and ascent up by topPadding
 * and moves bottom and descent down by bottomPadding.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class LineHeightPaddingSpan implements LineHeightSpan {
    public final int bottomPadding;
    public final int topPadding;

    public LineHeightPaddingSpan(int topPadding, int bottomPadding) {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // Metrics are edited in place, so with ascent -20 and topPadding 4, ascent becomes -24.
        if (fm != null) {
            fm.top -= this.topPadding;
            fm.ascent -= this.topPadding;
            fm.bottom += this.bottomPadding;
            fm.descent += this.bottomPadding;
        }
    }
}

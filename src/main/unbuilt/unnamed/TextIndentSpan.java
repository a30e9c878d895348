/*
 * A leading-margin span that draws its label text right-aligned inside the indent of a paragraph's
 * first line. When the label is wider than the style's block margin, the span records the label
 * width so that the margin grows to fit. measureSpans can preset that width from a view's paint
 * before layout. drawLeadingMargin then updates it with the styled paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

public class TextIndentSpan implements LeadingMarginSpan {

    public final MarginProvider style;
    /**
     * Zero when the label fits the block margin; otherwise the rounded label width, read by
     * getLeadingMargin.
     */
    public int measuredWidth;
    public final String text;
    /**
     * A private paint, so styling the label never alters the paint the layout passes in.
     */
    public final Paint textPaint = PaintFactory.create();

    public TextIndentSpan(MarginProvider style, String text) {
        this.style = style;
        this.text = text;
    }

    // Pre-measures the text of every span with the view's paint.
    public static void measureSpans(TextView view, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            int length = text.length();
            TextIndentSpan[] spans = spanned.getSpans(0, length, TextIndentSpan.class);

            if (spans != null) {
                Paint paint = view.getPaint();
                for (TextIndentSpan span : spans) {
                    float measured = paint.measureText(span.text);
                    // Adding 0.5 before truncating rounds: 12.4 becomes 12 and 12.6 becomes 13.
                    span.measuredWidth = (int) (measured + 0.5f);
                }
            }
        }
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Draws only on the first line of a paragraph, and only when this span starts at that
        // line.
        if (first && SpanIndexUtils.isSpanStartAt(start, text, this)) {
            textPaint.set(p);
            style.applyStyle(textPaint);
            int textWidth = (int) (textPaint.measureText(this.text) + 0.5f);
            int margin = style.getBlockMargin();

            // Text wider than the block margin widens the margin to fit it.
            if (textWidth > margin) {
                this.measuredWidth = textWidth;
                margin = textWidth;
            } else {
                this.measuredWidth = 0;
            }
            // Left to right, the label ends at the margin edge: x 0, margin 40 and width 30 give
            // 10. Right to left, with x 300, the same values give 270, just left of x.
            int pos = dir > 0 ? x + (margin * dir) - textWidth : x + (margin * dir) + (margin - textWidth);
            c.drawText(this.text, pos, baseline, textPaint);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        final int margin = style.getBlockMargin();
        // The larger of the recorded width and the block margin: 0 and 40 give 40, and 55 and 40
        // give 55.
        return Math.max(measuredWidth, margin);
    }
}

/*
 * Leading-margin span that draws a bullet drawable beside the first line of text. When checked is
 * true, a stateful bullet is switched to the checked state. The margin width is read from
 * MarginProvider on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class CheckedBulletSpan implements LeadingMarginSpan {

    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[]{};

    public final MarginProvider marginProvider;

    public final Drawable bullet;
    public boolean checked;

    public CheckedBulletSpan(MarginProvider marginProvider, Drawable bullet, boolean checked) {
        this.marginProvider = marginProvider;
        this.bullet = bullet;
        this.checked = checked;
    }

    @Override
    public int getLeadingMargin(boolean isFirstLine) {
        return marginProvider.getMargin();
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean isFirstLine, Layout layout) {
        // Draws nothing unless this is a first line and SpanIndexUtils.isSpanStartAt accepts start
        // for this span.
        if (!isFirstLine || !SpanIndexUtils.isSpanStartAt(start, text, this)) {
            return;
        }
        float span_descent = p.descent();
        float span_ascent = p.ascent();

        int saved = c.save();
        try {
            int margin = marginProvider.getMargin();
            int diameter = (int) ((span_descent - span_ascent) + 0.5F);

            // The bullet takes 75% of the margin and 75% of the line height, rounded. With margin
            // 40, ascent -30 and descent 10, the diameter is 40 and the bounds are 30 by 30.
            int scaledMargin = (int) (margin * 0.75f + 0.5F);
            int scaledDiameter = (int) (diameter * 0.75f + 0.5F);
            bullet.setBounds(0, 0, scaledMargin, scaledDiameter);

            if (bullet.isStateful()) {
                bullet.setState(checked ? CHECKED_STATE_SET : EMPTY_STATE_SET);
            }

            // Centers the bullet in the margin. In the example it lands at x + 5 for positive dir,
            // or x - 35 otherwise.
            int offsetX = dir > 0 ? x + (margin - scaledMargin) / 2 : x - (margin - scaledMargin) / 2 - scaledMargin;
            int offsetY = (int) (baseline + span_ascent + 0.5F);
            // Moves to the top of the line, then down by half the spare height: 5 in the example.
            c.translate(offsetX, offsetY + (diameter - scaledDiameter) / 2);
            bullet.draw(c);
        } finally {
            // Undoes the translation even if drawing throws.
            c.restoreToCount(saved);
        }
    }
}

package unnamed;

import android.graphics.Paint;

/**
 * 字体度量扩展
 * <p>
 * 返回font的高度，以像素为单位。这等效于
 * `descent - ascent`。请参阅{@link Paint.FontMetricsInt}以了解更多有关
 * font metrics的信息。
 */
public final class FontMetricsUtil {
    /**
     * ascent is negative, so for ascent -20 and descent 5 the height is 25.
     */
    public static final int getFontHeight(Paint.FontMetricsInt metricsInt) {
        return metricsInt.descent - metricsInt.ascent;
    }
}

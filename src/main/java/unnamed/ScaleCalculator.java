/*
 * Arithmetic for fitting a source image size into a destination size under a FILL or FIT policy.
 * calculateSampleSize picks a power-of-two downsampling divisor, while computeScale and
 * computeScaleFactor return a continuous scale factor from double or int sizes.
 */
package unnamed;

import coil.size.Scale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmStatic;
import kotlin.ranges.RangesKt;

public final class ScaleCalculator {
    public static final ScaleCalculator INSTANCE = new ScaleCalculator();

    @JvmStatic
    public static final int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        // Integer division truncates before highestOneBit rounds down to a power of two, so
        // 1000/300 gives 3 and then 2. A destination larger than the source gives 0 and is clamped
        // to 1 at the end. A zero destination dimension throws ArithmeticException.
        int widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth);
        int heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight);
        int sampleSize;
        switch (scale) {
            case FILL:
                // For 1000x600 into 300x300, width gives 2 and height gives 1, so FILL keeps 1 and
                // FIT keeps 2.
                sampleSize = Math.min(widthSampleSize, heightSampleSize);
                break;
            case FIT:
                sampleSize = Math.max(widthSampleSize, heightSampleSize);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return RangesKt.coerceAtLeast(sampleSize, 1);
    }

    @JvmStatic
    public static final double computeScale(double srcWidth, double srcHeight, double dstWidth, double dstHeight, Scale scale) {
        double widthScale = dstWidth / srcWidth;
        double heightScale = dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthScale, heightScale);
            case FIT:
                return Math.min(widthScale, heightScale);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @JvmStatic
    public static final double computeScaleFactor(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        double widthScale = (double) dstWidth / srcWidth;
        double heightScale = (double) dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthScale, heightScale);
            case FIT:
                return Math.min(widthScale, heightScale);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

/*
 * Converts integer cap and join flag values into Paint stroke caps and joins. Each method tests
 * the candidates in a fixed order and returns the first one whose flag test passes. When no test
 * passes, it falls back to BUTT or MITER.
 */
package unnamed;

import android.graphics.Paint;

public final class StrokeMapper {

    public static final Paint.Cap toStrokeCap(int flags) {
        CapFlags.Companion companion = CapFlags.constants;
        // Order settles overlaps: flags that pass both the round and the square tests give ROUND,
        // because round is checked first.
        if (CapFlags.has(flags, companion.butt())) {
            Paint.Cap BUTT = Paint.Cap.BUTT;
            return BUTT;
        } else if (CapFlags.has(flags, companion.round())) {
            Paint.Cap ROUND = Paint.Cap.ROUND;
            return ROUND;
        } else if (CapFlags.has(flags, companion.square())) {
            Paint.Cap SQUARE = Paint.Cap.SQUARE;
            return SQUARE;
        } else {
            Paint.Cap BUTT = Paint.Cap.BUTT;
            return BUTT;
        }
    }

    public static final Paint.Join toStrokeJoin(int flagsx) {
        JoinFlags.Companion companion = JoinFlags.constants;
        if (JoinFlags.has(flagsx, companion.miter())) {
            Paint.Join MITER = Paint.Join.MITER;
            return MITER;
        } else if (JoinFlags.has(flagsx, companion.round())) {
            Paint.Join ROUND = Paint.Join.ROUND;
            return ROUND;
        } else if (JoinFlags.has(flagsx, companion.bevel())) {
            Paint.Join BEVEL = Paint.Join.BEVEL;
            return BEVEL;
        } else {
            Paint.Join MITER = Paint.Join.MITER;
            return MITER;
        }
    }
}

/*
 * Computes once at class load a ratio equal to log base 0.9 of 0.78 (about 2.358), and multiplies
 * two floats by fixed constants through convert.
 */
package unnamed;

/**
 * 单位换算对象
 */
public final class UnitConversion {

    public static final float logDecayRatio;

    static {
        logDecayRatio = (float) (Math.log(0.78) / Math.log(0.9));
    }

    public static final float convert(float unit1, float unit2) {
        return computeUnits(unit1, unit2);
    }

    public static final float getLogDecayRatio() {
        return logDecayRatio;
    }

    public static final float computeUnits(float ums0, float ums1) {
        // For example, computeUnits(1, 1) gives 386.0878 × 160 ≈ 61774.05.
        return ums1 * 386.0878f * 160f * ums0;
    }
}

/*
 * Holds fixed white-point constants in static fields and a shared INSTANCE; each WhitePoint is
 * built from two float coordinates, and getters expose C, D50, D60 and D65.
 */
package unnamed;

public final class Illuminants {

    public static final Illuminants INSTANCE = new Illuminants();
    public static final WhitePoint ILLUMINANT_A = new WhitePoint(0.44757f, 0.40745f);
    public static final WhitePoint ILLUMINANT_B = new WhitePoint(0.34842f, 0.35161f);
    public static final WhitePoint ILLUMINANT_C = new WhitePoint(0.31006f, 0.31616f);
    public static final WhitePoint ILLUMINANT_D50 = new WhitePoint(0.34567f, 0.3585f);
    public static final WhitePoint ILLUMINANT_D55 = new WhitePoint(0.33242f, 0.34743f);
    public static final WhitePoint ILLUMINANT_D60 = new WhitePoint(0.32168f, 0.33767f);
    public static final WhitePoint ILLUMINANT_D65 = new WhitePoint(0.31271f, 0.32902f);
    public static final WhitePoint ILLUMINANT_D75 = new WhitePoint(0.29902f, 0.31485f);
    /**
     * E uses the same value for both coordinates.
     */
    public static final WhitePoint ILLUMINANT_E = new WhitePoint(0.33333f, 0.33333f);

    public static final float[] DEFAULT_WHITE_POINT = {0.964212f, 1.0f, 0.825188f};

    /**
     * Returns the static array itself, so writing into the result changes it for every later
     * caller.
     */
    public final float[] getDefaultWhitePoint() {
        return DEFAULT_WHITE_POINT;
    }

    public final WhitePoint getIlluminantC() {
        return ILLUMINANT_C;
    }

    public final WhitePoint getIlluminantD50() {
        return ILLUMINANT_D50;
    }

    public final WhitePoint getIlluminantD60() {
        return ILLUMINANT_D60;
    }

    public final WhitePoint getIlluminantD65() {
        return ILLUMINANT_D65;
    }

    /**
     * Builds a new array with the same three values on each call, so callers may modify it without
     * touching DEFAULT_WHITE_POINT.
     */
    public final float[] getDefaultWhitePointCopy() {
        return new float[]{0.964212f, 1.0f, 0.825188f};
    }
}

/*
 * Each instance starts with saturation and lightness ranges of 0, 0.5 and 1 and weights of 0.24,
 * 0.52 and 0.24. The static setters overwrite only some slots of those ranges. Six shared
 * instances each combine one lightness preset with one saturation preset in static blocks. The
 * getters read index 0, 1 and 2 as minimum, target and maximum. The arrays are public and mutable,
 * so changes to a shared instance reach every holder of it.
 */
package unnamed;

/**
 * Saturation and lightness ranges, each stored as minimum, target and maximum, together with
 * three scoring weights.
 */
public final class PaletteTarget {

    /**
     * Index 0 holds the minimum, index 1 the target and index 2 the maximum, matching the getters.
     */
    public final float[] saturationTargets = new float[3];

    public final float[] lightnessTargets = new float[3];

    /**
     * Read at index 0, 1 and 2 by getWeightMin, getWeightMax and getWeightTarget; the middle slot
     * has the largest default.
     */
    public final float[] weights = new float[3];

    /**
     * Read only by isExclusive; nothing in this class changes it.
     */
    public boolean exclusive = true; // default to true

    public PaletteTarget() {
        setDefaultTargets(saturationTargets);
        setDefaultTargets(lightnessTargets);
        setDefaultWeights();
    }

    /**
     * Leaves the minimum as it was, so a fresh instance ends up with lightness 0 to 0.45 around
     * 0.26.
     */
    public static void setDarkLightness(PaletteTarget target) {
        target.lightnessTargets[1] = 0.26f;
        target.lightnessTargets[2] = 0.45f;
    }

    /**
     * Leaves the maximum as it was, so a fresh instance ends up with lightness 0.55 to 1 around
     * 0.74.
     */
    public static void setLightLightness(PaletteTarget target) {
        target.lightnessTargets[0] = 0.55f;
        target.lightnessTargets[1] = 0.74f;
    }

    /**
     * Leaves the minimum as it was, so a fresh instance ends up with saturation 0 to 0.4 around
     * 0.3.
     */
    public static void setMutedSaturation(PaletteTarget target) {
        target.saturationTargets[1] = 0.3f;
        target.saturationTargets[2] = 0.4f;
    }

    public static void setNormalLightness(PaletteTarget target) {
        target.lightnessTargets[0] = 0.3f;
        target.lightnessTargets[1] = 0.5f;
        target.lightnessTargets[2] = 0.7f;
    }

    /**
     * The maximum stays 1 on a fresh instance, so the target equals the maximum: 0.35 to 1 around
     * 1.
     */
    public static void setVibrantSaturation(PaletteTarget target) {
        target.saturationTargets[0] = 0.35f;
        target.saturationTargets[1] = 1f;
    }

    public static void setDefaultTargets(float[] targets) {
        targets[0] = 0f;
        targets[1] = 0.5f;
        targets[2] = 1f;
    }

    /**
     * Returns the target lightness.
     */
    public float getLightnessTarget() {
        return lightnessTargets[1];
    }

    /**
     * Returns the maximum lightness value.
     */
    public float getLightnessMax() {
        return lightnessTargets[2];
    }

    /**
     * Returns the minimum lightness value.
     */
    public float getLightnessMin() {
        return lightnessTargets[0];
    }

    /**
     * The default target settings for light vibrant colors.
     */
    public static final PaletteTarget LIGHT_VIBRANT = new PaletteTarget();

    static {
        // Each static block runs right after its field in textual order. LIGHT_VIBRANT ends up
        // with lightness 0.55, 0.74, 1 and saturation 0.35, 1, 1.
        setLightLightness(LIGHT_VIBRANT);
        setVibrantSaturation(LIGHT_VIBRANT);
    }

    public static final PaletteTarget VIBRANT = new PaletteTarget();

    static {
        setNormalLightness(VIBRANT);
        setVibrantSaturation(VIBRANT);
    }

    public static final PaletteTarget DARK_VIBRANT = new PaletteTarget();

    static {
        setDarkLightness(DARK_VIBRANT);
        setVibrantSaturation(DARK_VIBRANT);
    }

    public static final PaletteTarget LIGHT_MUTED = new PaletteTarget();

    static {
        setLightLightness(LIGHT_MUTED);
        setMutedSaturation(LIGHT_MUTED);
    }

    public static final PaletteTarget MUTED = new PaletteTarget();

    static {
        setNormalLightness(MUTED);
        setMutedSaturation(MUTED);
    }

    public static final PaletteTarget DARK_MUTED = new PaletteTarget();

    static {
        setDarkLightness(DARK_MUTED);
        setMutedSaturation(DARK_MUTED);
    }

    /**
     * Returns the target saturation.
     */
    public float getSaturationTarget() {
        return saturationTargets[1];
    }

    /**
     * Returns the maximum saturation value.
     */
    public float getSaturationMax() {
        return saturationTargets[2];
    }

    /**
     * Returns the minimum saturation value.
     */
    public float getSaturationMin() {
        return saturationTargets[0];
    }

    /**
     * Returns whether the target is exclusive or not.
     */
    public boolean isExclusive() {
        return exclusive;
    }

    /**
     * Only positive weights count toward the sum and get divided; zero or negative weights stay as
     * they are. For example, weights 1, 3 and 0 become 0.25, 0.75 and 0, while the defaults
     * already sum to 1 and stay unchanged.
     */
    public void normalizeWeights() {
        float sum = 0f;
        for (int i = 0, z = weights.length; i < z; i++) {
            float f = weights[i];
            if (f > 0) {
                sum += f;
            }
        }

        // When no weight is positive, the sum stays 0 and nothing is rescaled.
        if (sum != 0) {
            for (int i = 0, z = weights.length; i < z; i++) {
                if (weights[i] > 0) {
                    weights[i] /= sum;
                }
            }
        }
    }

    /**
     * Returns the first weight.
     */
    public float getWeightMin() {
        return weights[0];
    }

    /**
     * Returns the second weight.
     */
    public float getWeightMax() {
        return weights[1];
    }

    /**
     * Returns the third weight.
     */
    public float getWeightTarget() {
        return weights[2];
    }

    public final void setDefaultWeights() {
        weights[0] = 0.24f;
        weights[1] = 0.52f;
        weights[2] = 0.24f;
    }
}

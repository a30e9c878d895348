package unnamed;

public final class SpacingUnits {
    /**
     * One dp, converted through Dimensions.dp when the class loads.
     */
    public static final float spacingTiny = Dimensions.dp(1);

    public static final float getSpacingTiny() {
        return spacingTiny;
    }
}

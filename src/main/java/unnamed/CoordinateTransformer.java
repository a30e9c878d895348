package unnamed;

/**
 * Positions go in and come out as single long values.
 */
public interface CoordinateTransformer {
    /** Converts the given local position to a screen position. */
    long localToScreen_MK_Hz9U(long relativeToLocal);

    /** Converts the given screen position to a local position. */
    long screenToLocal_MK_Hz9U(long relativeToScreen);
}

package unnamed;

public final class FlagPacker {

    // Packs three booleans into bits 0, 1 and 2.
    public static final int packFlags(boolean lowBit, boolean middleBit, boolean highBit) {
        // For example, true, false, true gives 1 | 0 | 4 = 5.
        return FlagSet.fromBits((lowBit ? 1 : 0) | (middleBit ? 1 : 0) << 1 | (highBit ? 1 : 0) << 2);
    }
}

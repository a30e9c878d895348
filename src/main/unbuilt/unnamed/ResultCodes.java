/*
 * Exposes pointer-icon values as Palette. Four fixed codes are created once in the static block
 * and returned by their getters. `of` builds a new AndroidPointerIcon on every call, so `of(1000)`
 * is a different object from ITEM_1000, and whether the two compare equal depends on
 * AndroidPointerIcon.
 */
package unnamed;

public final class ResultCodes {
    public static final Palette ITEM_1000;
    public static final Palette ITEM_1002;
    public static final Palette ITEM_1007;
    public static final Palette ITEM_1008;

    public static final Palette of(int i) {
        return new AndroidPointerIcon(i);
    }

    static {
        ITEM_1000 = new AndroidPointerIcon(1000);
        ITEM_1007 = new AndroidPointerIcon(1007);
        ITEM_1008 = new AndroidPointerIcon(1008);
        ITEM_1002 = new AndroidPointerIcon(1002);
    }

    public static final Palette getITEM_1007() {
        return ITEM_1007;
    }

    public static final Palette getITEM_1000() {
        return ITEM_1000;
    }

    public static final Palette getITEM_1002() {
        return ITEM_1002;
    }

    public static final Palette getITEM_1008() {
        return ITEM_1008;
    }
}

/*
 * Shared constants; getEmptyLongs hands back one zero-length long array on every call instead of
 * allocating.
 */
package unnamed;

public final class EmptyArrays2 {
    public static final SizedContainer EMPTY_MARKER = new SizedContainer(0);

    public static final long[] EMPTY_LONG_ARRAY = new long[0];

    public static final long[] getEmptyLongs() {
        return EMPTY_LONG_ARRAY;
    }
}

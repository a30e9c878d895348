/*
 * Holds the attribute array and index constants used to read RecyclerView attributes from a
 * TypedArray; each index names a position in the array, not an attribute ID.
 */
package unnamed;

public final class RecyclerViewStyleable {
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    /**
     * The three android_ entries sit at positions 0 to 2 and the rest at 3 to 11, which is why
     * android_orientation is 0 though declared after clipToPadding; reordering this array means
     * renumbering the constants.
     */
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969527, 2130970151, 2130970230, 2130970321};
}

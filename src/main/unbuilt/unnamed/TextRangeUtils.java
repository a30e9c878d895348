/*
 * Builds a new packed range by adjusting the two ints read from j, start and end, according to
 * checks made against j2. The result is packed with TextRanges.create.
 */
package unnamed;

public final class TextRangeUtils {
    public static final long mergeRanges(long j, long j2) {
        int start = androidx.compose.ui.text.uv.ul(j);
        int end = androidx.compose.ui.text.uv.uk(j);
        int length;
        if (androidx.compose.ui.text.uv.up(j2, j)) {
            if (androidx.compose.ui.text.uv.ud(j2, j)) {
                start = androidx.compose.ui.text.uv.ul(j2);
                end = start;
            } else if (androidx.compose.ui.text.uv.ud(j, j2)) {
                length = androidx.compose.ui.text.uv.uj(j2);
                end -= length;
            } else if (androidx.compose.ui.text.uv.ue(j2, start)) {
                start = androidx.compose.ui.text.uv.ul(j2);
                length = androidx.compose.ui.text.uv.uj(j2);
                end -= length;
            } else {
                end = androidx.compose.ui.text.uv.ul(j2);
            }
        } else if (end > androidx.compose.ui.text.uv.ul(j2)) {
            start -= androidx.compose.ui.text.uv.uj(j2);
            length = androidx.compose.ui.text.uv.uj(j2);
            end -= length;
        }
        return TextRanges.create(start, end);
    }
}

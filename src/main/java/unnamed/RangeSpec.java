/*
 * Immutable triple of an int index and float start and end values.
 */
package unnamed;

public class RangeSpec {
    public final int index;
    public final float start;
    public final float end;

    public RangeSpec(int index, float start, float end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }
}

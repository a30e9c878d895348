/*
 * Holds a start and end, both -1 until first set; setRange calls the onChanged hook only when a
 * bound actually differs, so repeating the same range fires nothing.
 */
package unnamed;

public abstract class IntervalState {
    public final int[] values = new int[4];
    public int start = -1;
    public int end = -1;

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    public final void setRange(int start, int end) {
        if (start != this.start || end != this.end) {
            this.start = start;
            this.end = end;
            onChanged();
        }
    }

    public void onChanged() {
    }
}

/*
 * Holds two IntTables, a copied int array, a row stride and a label. A byte indexes the first
 * table as an unsigned value, and two-dimensional cells index the second table in row-major order.
 */
package unnamed;

public abstract class BaseTable {
    public IntTable first;
    public String label;
    public int[] values;
    public IntTable second;
    public int stride;

    public BaseTable(IntTable first, int stride, IntTable second, int[] values, String label) {
        this.first = first;
        this.stride = stride;
        this.second = second;
        this.values = (int[]) values.clone();
        this.label = label;
    }

    public int valueAt(int i) {
        return this.values[i];
    }

    public int lookupByte(byte b) {
        return this.first.get(b & 0xff);
    }

    public String getLabel() {
        return this.label;
    }

    public int cellAt(int i, int y) {
        // For stride 4, cell (1, 2) reads index 2 times 4 plus 1, which is 9.
        return this.second.get((y * this.stride) + i);
    }
}

/*
 * Immutable value holding a count, offset, size and enabled flag; the constructor stores them
 * exactly as given, with no range checks, and each getter returns its field unchanged.
 */
package unnamed;

public final class ItemRange {

    public final int count;

    public final int offset;

    public final int size;

    public final boolean enabled;

    public ItemRange(int count, int offset, int size, boolean enabled) {
        this.count = count;
        this.offset = offset;
        this.size = size;
        this.enabled = enabled;
    }

    public final int getSize() {
        return this.size;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}

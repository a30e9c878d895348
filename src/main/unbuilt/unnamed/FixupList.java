/*
 * Growable list of FixupTypes entries kept in three parallel flat arrays. Adding an entry reserves
 * intsCount() ints and objectsCount() objects at the tails of the int and object arrays. Callers
 * push an entry and then fill its object slots through the FixupListOps helpers, which index from
 * the last entry's base. drainEntries runs every entry in insertion order with a ChunkCursor that
 * tracks each entry's slice, then clears the list. moveLastTo transfers the newest entry and its
 * slots to another list.
 */
package unnamed;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmInline;

public final class FixupList extends FixupBase {

    @JvmField
    public FixupTypes[] entries = new FixupTypes[16];
    @JvmField
    public int size;
    @JvmField
    public int[] ints = new int[16];
    @JvmField
    public int intSize;
    @JvmField
    public Object[] objects = new Object[16];
    @JvmField
    public int objectSize;
    public int mask;

    public final void clear() {
        this.size = 0;
        this.intSize = 0;
        ArrayFillUtils.fill(this.objects, null, 0, this.objectSize);
        this.objectSize = 0;
    }

    /**
     * Grows by the current size, capped at 1024, but never below the required size. For example,
     * 16 needing 20 gives 32, and 2048 needing 2050 gives 3072.
     */
    public final int grownCapacity(int i, int i2) {
        return CountUtilsKt.coerceAtLeast(i + CountUtilsKt.coerceAtMost(i, 1024), i2);
    }

    @Override
    @Stable
    public String toString() {
        return super.toString();
    }

    public final void releaseIfUnused(FixupTypes entry) {
        int mask = this.mask;
        int usedInts = entry.intsCount();
        // Compares against a mask with one bit set per int slot of the entry
        if (mask == ((usedInts == 0 ? 0 : -1) >>> (32 - usedInts))) {
            entry.objectsCount();
        }
    }

    public final void drainEntries(FixupTarget target, FixupSlot owner, ListenerRegistry registry, FixupInsertPolicy policy) {
        ChunkCursor wrapper;
        if (this.isNotEmpty()) {
            wrapper = new ChunkCursor();
            // Runs every entry with a cursor over its own ints and objects
            do {
                // The cursor's offsets point at the current entry's first int and first object, so
                // each execute reads only its own slice through getInt and findView.
                FixupTypes fixupTypes = wrapper.currentEntry();
                fixupTypes.execute(wrapper, target, owner, registry, policy);
            } while ((wrapper.advance()));
        }
        this.clear();
    }

    public final int size() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.size() == 0;
    }

    public final boolean isNotEmpty() {
        return this.size() != 0;
    }

    public final void moveLastTo(FixupList target) {
        // The list must not be empty; at size 0 the index becomes -1 and the access throws.
        FixupTypes fixupTypes = this.entries[--this.size];
        this.entries[this.size] = null;
        // addEntry must run first, because it grows target if needed and advances target's sizes,
        // and the copies then land just below target's new sizes. For example, an entry with 2
        // objects, taken when this.objectSize is 5, moves objects 3 and 4 into target's last two
        // object slots.
        target.addEntry(fixupTypes);
        System.arraycopy(this.objects, this.objectSize - fixupTypes.objectsCount(), target.objects, target.objectSize - fixupTypes.objectsCount(), this.objectSize - (this.objectSize - fixupTypes.objectsCount()));
        ArrayFillUtils.fill(this.objects, null, this.objectSize - fixupTypes.objectsCount(), this.objectSize);
        ArrayFillUtils.copyInto(this.ints, target.ints, target.intSize - fixupTypes.intsCount(), this.intSize - fixupTypes.intsCount(), this.intSize);
        this.objectSize -= fixupTypes.objectsCount();
        this.intSize -= fixupTypes.intsCount();
    }

    public final void push(FixupTypes fixupTypes) {
        this.addEntry(fixupTypes);
    }

    /**
     * The new entry owns the tail slots starting at the old intSize and objectSize. They are not
     * written here, so callers fill them afterward.
     */
    public final void addEntry(FixupTypes fixupTypes) {
        if (this.size == this.entries.length) {
            this.growEntries();
        }
        if (this.intSize + fixupTypes.intsCount() > this.ints.length) {
            this.growInts(this.ints.length, this.intSize + fixupTypes.intsCount());
        }
        if (this.objectSize + fixupTypes.objectsCount() > this.objects.length) {
            this.growObjects(this.objects.length, this.objectSize + fixupTypes.objectsCount());
        }
        this.entries[this.size++] = fixupTypes;
        this.intSize += fixupTypes.intsCount();
        this.objectSize += fixupTypes.objectsCount();
    }

    /**
     * Callers pass the current length as i, so every old value is copied; a length of 16 needing
     * 18 grows to 32.
     */
    public final void growInts(int i, int i2) {
        int[] newInts = new int[this.grownCapacity(i, i2)];
        ArrayFillUtils.copyInto(this.ints, newInts, 0, 0, i);
        this.ints = newInts;
    }

    public final void growObjects(int i, int i2) {
        Object[] newObjects = new Object[this.grownCapacity(i, i2)];
        System.arraycopy(this.objects, 0, newObjects, 0, i);
        this.objects = newObjects;
    }

    public final void growEntries() {
        // This runs only when size equals capacity, which is at least the initial 16, so capacity
        // always grows; 16 becomes 32.
        FixupTypes[] newEntries = new FixupTypes[this.size + CountUtilsKt.coerceAtMost(this.size, 1024)];
        System.arraycopy(this.entries, 0, newEntries, 0, this.size);
        this.entries = newEntries;
    }

    @JvmInline
    public static final class FixupListOps {

        public static FixupList wrap(FixupList list) {
            return list;
        }

        public static final <T> void setTopValue(FixupList list, int d1, T obj) {
            // The base is the top entry's first object slot: objectSize 7 with a 3-object top
            // entry gives base 4, so d1 = 1 writes objects[5]. d1 is not checked against the
            // entry's count.
            list.objects[list.objectSize - list.entries[list.size - 1].objectsCount() + d1] = obj;
        }

        public static final <T, U> void setTopTwo(FixupList list, int d1, T obj, int d2, U obj2) {
            int i = list.objectSize - list.entries[list.size - 1].objectsCount();
            list.objects[d1 + i] = obj;
            list.objects[i + d2] = obj2;
        }

        public static final <T, U, V, W> void setTopFour(FixupList list, int d1, T obj, int d2, U obj2, int d3, V obj3, int d4, W obj4) {
            int i = list.objectSize - list.entries[list.size - 1].objectsCount();
            list.objects[d1 + i] = obj;
            list.objects[d2 + i] = obj2;
            list.objects[d3 + i] = obj3;
            list.objects[i + d4] = obj4;
        }

        public static final <T, U, V> void setTopThree(FixupList list, int d1, T obj, int d2, U obj2, int d3, V obj3) {
            int i = list.objectSize - list.entries[list.size - 1].objectsCount();
            list.objects[d1 + i] = obj;
            list.objects[d2 + i] = obj2;
            list.objects[i + d3] = obj3;

        }

    }

    public final class ChunkCursor implements ViewFinder2 {

        public int entryIndex = 0;
        public int intOffset = 0;
        public int objectOffset = 0;

        public final FixupTypes currentEntry() {
            return FixupList.this.entries[entryIndex];
        }

        public final boolean advance() {
            // The offsets move past the finished entry before the index advances. Returns false
            // once the last entry is passed, which ends the drain loop.
            if (entryIndex >= FixupList.this.size) {
                return false;
            }

            var entry = currentEntry();
            intOffset += entry.intsCount();
            objectOffset += entry.objectsCount();

            entryIndex++;

            return entryIndex < FixupList.this.size;
        }

        @Override
        public int getInt(int index) {
            return FixupList.this.ints[intOffset + index];
        }

        @Override
        public <T> T findView(int index) {
            return (T) FixupList.this.objects[objectOffset + index];
        }
    }

}

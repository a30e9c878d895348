/*
 * Packs two counters into one atomic int per segment: the bits from 16 up count pointers, and the
 * low bits hold a second count. A segment whose int equals its segment size, meaning it has no
 * pointers and a full low count, and that is not the last node, counts as cleaned up.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;

public abstract class Segment<S extends Segment<S>> extends ConcurrentListNode<S> implements PendingMarker {
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");
    private volatile int cleanedAndPointers$volatile;
    @JvmField
    public final long segmentId;

    public abstract int getSegmentSize();

    public abstract void onCancellation(int i, Throwable th, CoroutineContext coroutineContext);

    public Segment(long j, S s, int i) {
        super(s);
        this.segmentId = j;
        // Starts with i pointers and a low count of zero, so an i of 2 gives 131072.
        this.cleanedAndPointers$volatile = i << 16;
    }

    public static final AtomicIntegerFieldUpdater getCleanedAndPointersUpdater() {
        return cleanedAndPointersUpdater;
    }

    @Override
    public boolean isCleanedUp() {
        return getCleanedAndPointersUpdater().get(this) == getSegmentSize() && !isLast();
    }

    public final boolean decrementPointers() {
        return getCleanedAndPointersUpdater().addAndGet(this, -65536) == getSegmentSize() && !isLast();
    }

    public final void incrementPointers() {
        // Adds one to the low count and removes the segment once the whole int reaches the segment
        // size.
        if (getCleanedAndPointersUpdater().incrementAndGet(this) == getSegmentSize()) {
            remove();
        }
    }

    public final boolean tryIncrementPointers() {
        int i;
        AtomicIntegerFieldUpdater updater = getCleanedAndPointersUpdater();
        do {
            i = updater.get(this);
            // Refuses once the segment is cleaned up; the compare-and-set retries if another
            // thread changed the int in between.
            if (i == getSegmentSize() && !isLast()) {
                return false;
            }
        } while (!updater.compareAndSet(this, i, i + 65536));
        return true;
    }
}

/*
 * Wraps an AtomicInteger so increments and decrements are atomic and return the updated value; the
 * counter field is public, so callers can also change it directly.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {

    public final AtomicInteger counter;

    public AtomicCounter(int initialValue) {
        counter = new AtomicInteger(initialValue);
    }

    public int increment() {
        return counter.incrementAndGet();
    }

    public int decrement() {
        return counter.decrementAndGet();
    }

    public int getCount() {
        return counter.get();
    }

}

/*
 * Wraps one AtomicInteger and forwards each call to it, so threads that share an instance change
 * and read the same value without locks, starting from the value given to the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter2 {
    public final AtomicInteger counter;

    public AtomicCounter2(int initialValue) {
        this.counter = new AtomicInteger(initialValue);
    }

    public final int decrementAndGet() {
        return this.counter.decrementAndGet();
    }

    public final int get() {
        return this.counter.get();
    }

    public final int getAndIncrement() {
        return this.counter.getAndIncrement();
    }

    public final int incrementAndGet() {
        return this.counter.incrementAndGet();
    }
}

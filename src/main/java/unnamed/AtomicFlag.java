package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A boolean flag that can be read and written atomically, backed by an {@link AtomicBoolean}.
 */
public final class AtomicFlag {

    /**
     * A single read or write is atomic, but a get followed by a set is not.
     */
    public final AtomicBoolean flag;

    public AtomicFlag(boolean value) {
        this.flag = new AtomicBoolean(value);
    }

    public final boolean get() {
        return this.flag.get();
    }

    public final void set(boolean value) {
        this.flag.set(value);
    }
}

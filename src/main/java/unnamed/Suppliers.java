/*
 * Wraps a Supplier so its value is computed at most once and then reused; memoize returns an
 * anonymous supplier that caches the first non-null result in a volatile field.
 */
package unnamed;

import com.bumptech.glide.util.Preconditions;

public final class Suppliers {
    public static <T> Supplier<T> memoize(final Supplier<T> supplier) {
        return new Supplier<T>() {
            public volatile T value;

            // Computes the value once, using double-checked locking on the volatile field
            @Override
            public T get() {
                if (this.value == null) {
                    synchronized (this) {
                        if (this.value == null) {
                            // A null result is rejected by checkNotNull and never stored.
                            this.value = Preconditions.checkNotNull(supplier.get());
                        }
                    }
                }
                return this.value;
            }
        };
    }

    public interface Supplier<T> {

        T get();
    }

}

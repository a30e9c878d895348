/*
 * Hands a Throwable recorded by setError to a later throwIfError call, which clears it and
 * rethrows it unchecked, so it is thrown once; both use one lock, and a newer error replaces an
 * unthrown one.
 */
package unnamed;

public final class ErrorHolder {
    public final Object lock = new Object();
    public Throwable error;

    public final void setError(Throwable error) {
        synchronized (this.lock) {
            this.error = error;
            eid unit = eid.ua;
        }
    }

    public final void throwIfError() {
        synchronized (this.lock) {
            Throwable it = this.error;
            if (it != null) {
                this.error = null;
                throw sneakyThrow(it);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

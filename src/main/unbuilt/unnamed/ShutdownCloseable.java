/*
 * Shared singleton Closeable whose close calls ShutdownState.release, so try-with-resources can
 * trigger that release.
 */
package unnamed;

import java.io.Closeable;

public final class ShutdownCloseable implements Closeable {
    public static final ShutdownCloseable INSTANCE = new ShutdownCloseable();

    @Override
    public void close() {
        ShutdownState.release();
    }
}

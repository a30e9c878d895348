/*
 * Callback that decides from a context object and a source and destination file whether to
 * migrate.
 */
package unnamed;

import java.io.File;

public interface DexOptimizationCheck {
    boolean shouldMigrate(Object ctx, File src, File dst);
}

/*
 * A DexOptimizationCheck that accepts every context, file and directory without inspecting them.
 */
package unnamed;

import java.io.File;

public final class AlwaysTrueFileCheck implements DexOptimizationCheck {
    @Override
    public final boolean check(Object context, File file, File destinationDir) {
        return true;
    }
}

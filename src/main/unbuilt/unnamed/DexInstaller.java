/*
 * Implements DexLoader2 by forwarding to static helpers. installDexFile goes to
 * DexPathPatcher.install, and loadSecondaryDexes goes to DexElementsPatcher.addDexFiles. Each call
 * creates new helper objects, so the class keeps no state between calls.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DexInstaller implements DexLoader2 {

    public static void loadDexFiles(ClassLoader loader, Set dexFiles) {
        DexElementsPatcher.addDexFiles(
                loader
                , dexFiles
                , new ReplacementList()
        );
    }

    public static boolean installDexFile2(ClassLoader loader, File dexFile, File optimizedDexDir, boolean useFallback) {
        // Passes the literal "path" along with new PathMatcher and ElementFinder instances.
        // DexPathPatcher's result is returned unchanged.
        return DexPathPatcher.install(
                loader
                , dexFile
                , optimizedDexDir
                , useFallback
                , new PathMatcher()
                , "path"
                , new ElementFinder()
        );
    }

    @Override
    public final boolean installDexFile(ClassLoader loader, File dexFile, File optimizedDexDir, boolean useFallback) {
        return DexInstaller.installDexFile2(loader, dexFile, optimizedDexDir, useFallback);
    }

    @Override
    public final void loadSecondaryDexes(ClassLoader loader, Set additionalDexFiles) {
        loadDexFiles(loader, additionalDexFiles);
    }
}

/*
 * Implements DexLoader2 by delegation: installDexFile forwards to DexLoader.installDex with a new
 * PathMatcher, the string "path" and a new AlwaysTrueFileCheck, and loadSecondaryDexes forwards to
 * DexInstaller.loadDexFiles.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ClassLoaderPathPatcher
        implements DexLoader2 {
    @Override
    public final boolean installDexFile(ClassLoader classLoader, File file1, File file2, boolean flag) {
        return DexLoader.installDex(classLoader, file1, file2, flag, new PathMatcher(), "path", new AlwaysTrueFileCheck());
    }

    @Override
    public final void loadSecondaryDexes(ClassLoader classLoader, Set files) {
        DexInstaller.loadDexFiles(classLoader, files);
    }
}

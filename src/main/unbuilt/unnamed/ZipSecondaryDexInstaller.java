/*
 * DexLoader2 that hands dex installation to ClassLoaderHelper tagged "zip", and secondary-dex
 * loading with a PathElementsMaker.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ZipSecondaryDexInstaller implements DexLoader2 {

    @Override
    public final boolean installDexFile(ClassLoader classLoader, File file, File file2, boolean z) {
        // The parameters pass through unchanged, and only the "zip" tag is added.
        return ClassLoaderHelper.installDex(classLoader, file, file2, z, "zip");
    }

    @Override
    public final void loadSecondaryDexes(ClassLoader classLoader, Set set) {
        ClassLoaderHelper.loadSecondaryDexes(classLoader, set, new PathElementsMaker());
    }
}

/*
 * Reports whether an optimized output file already exists for a dex file.
 */
package unnamed;

import java.io.File;

public final class OptimizedDexChecker implements DexOptimizationCheck {

    @Override
    public final boolean checkOptimized(Object dexPathList, File dexFile, File optDir) {
        Class<?> clazz = dexPathList.getClass();
        // Calls the static optimizedPathFor reflectively on dexPathList's own class, passing
        // dexFile and optDir. The returned path is then checked on disk.
        String optimizedDexPath = (String) ReflectionUtil.invokeStatic(
                clazz
                , "optimizedPathFor"
                , String.class
                , File.class, dexFile
                , File.class, optDir
        );
        File optimizedDex = new File(optimizedDexPath);
        return optimizedDex.exists();
    }
}

package unnamed

import java.io.File

/** Looks for native libraries the app ships. */
object AssetHelper {
    /**
     * True when every named library (lib<name>.so) is in the app's native library folder or on
     * the library path.
     */
    fun findSoFiles(vararg names: String): Boolean {
        val dirs = listOfNotNull(appContext()?.applicationInfo?.nativeLibraryDir) +
            System.getProperty("java.library.path").orEmpty().split(File.pathSeparator)
        return names.all { name ->
            val file = System.mapLibraryName(name)
            dirs.any { it.isNotEmpty() && File(it, file).isFile }
        }
    }
}

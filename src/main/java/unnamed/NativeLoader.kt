package unnamed

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallHelper

/** Loads a native library, also from an installed on-demand feature module. */
object NativeLoader {
    fun load(context: Context, libraryName: String) {
        SplitInstallHelper.loadLibrary(context, libraryName)
    }
}

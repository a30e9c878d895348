/*
 * Reads this app's version code as a long from its own package info.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object UtilsNew {
    /** This app's version code. */
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}

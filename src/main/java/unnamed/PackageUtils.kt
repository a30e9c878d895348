package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Whether a package is installed and whether an intent has an activity to open it. */
object PackageUtils {

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = isAppInstalled(context, packageName)

    @JvmStatic
    fun isIntentResolvable(intent: Intent, context: Context): Boolean =
        context.packageManager.resolveActivity(intent, 0) != null
}

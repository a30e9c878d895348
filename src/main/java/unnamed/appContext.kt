@file:JvmName("AppContextAccessors")

package unnamed

import android.app.Application
import android.content.Context

/*
 * The running application for code that holds no context, under the names its callers use; all
 * read [ApplicationHolder], so they are null until the application has registered itself.
 */

fun currentApplication(): Application? = ApplicationHolder.getApplication()

fun appContext(): Context? = ApplicationHolder.getApplication()

fun appInstance(): Application? = ApplicationHolder.getApplication()

fun getContext(): Context? = ApplicationHolder.getApplication()

val application: Application?
    get() = ApplicationHolder.getApplication()

val app: Application?
    get() = ApplicationHolder.getApplication()

/** The application's string [resId], formatted with [args]. */
fun getString(resId: Int, vararg args: Any?): String = ContextUtils.getString(resId, *args)

/** The A/B test value of [key], null when it is unset. */
fun Context.getString(key: String): String? = AbTestHelper.getString(this, key)

/** The A/B test group of [key], null when it is unset. */
fun Context.getAbTestGroup(key: String): String? = AbTestHelper.getString(this, key)

/** The app's install id (see [InstallIds]). */
val Context.installId: String
    get() = InstallIds.getInstallId(this)

fun getAppContext(): Context? = ApplicationHolder.getApplication()

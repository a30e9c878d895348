/*
 * Small Activity and lifecycle helpers. The identity extensions return their receiver unchanged,
 * getAppContext returns the Application, and the two factories create the AndroidX
 * RequestPermission and StartActivityForResult contracts. The permission check uses
 * ContextPermissionUtils, and the ActivityExtKt object exposes it as a static method.
 */
@file:JvmName("ActivityExtFunctions")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Activity扩展函数
 */
fun <T : FragmentActivity> T.toActivity(): T {
    return this
}

fun <T : FragmentActivity> T.asActivity(): T = this

fun FragmentActivity.getAppContext(): Context {
    return application
}

/**
 * This negates ContextPermissionUtils.isPermissionGranted, so true means the permission is
 * currently not granted.
 */
private fun Activity.isPermissionNotGranted(permission: String): Boolean {
    return !ContextPermissionUtils.isPermissionGranted(this, permission)
}

fun createRequestPermissionContract(): ActivityResultContract<String, Boolean> {
    return ActivityResultContracts.RequestPermission()
}

fun createStartActivityContract(): ActivityResultContract<Intent, ActivityResult> {
    return ActivityResultContracts.StartActivityForResult()
}

fun LifecycleOwner.asLifecycleOwner(): LifecycleOwner = this

/** The helpers above for callers that name them by this file's class. */
object ActivityExtKt {
    @JvmStatic
    fun isPermissionDenied(activity: Activity, permission: String): Boolean = activity.isPermissionNotGranted(permission)
}

/*
 * Exposes one shared instance that is created lazily on first access of instance, under a lock, so
 * concurrent first callers all receive the same object.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import kotlin.LazyThreadSafetyMode

class PermissionHelper2 {

	fun requestPermissions(
		activity: Activity,
		permissionLauncher: ActivityResultLauncher<Array<String>>
	) {

	}

	fun isPermissionGranted(activity: Activity): Boolean {

		return false
	}

	companion object {
		/**
		 * Shared instance of [PermissionHelper2]
		 */
		val instance: PermissionHelper2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			PermissionHelper2()
		}
	}
}

package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/** AndroidX's contract that asks for one permission, under the name its callers use. */
typealias RequestPermissionContract = ActivityResultContracts.RequestPermission

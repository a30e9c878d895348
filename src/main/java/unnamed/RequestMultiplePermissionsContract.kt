package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/** AndroidX's contract that asks for several permissions at once, under the name its callers use. */
typealias RequestMultiplePermissionsContract = ActivityResultContracts.RequestMultiplePermissions

package unnamed

/** androidx.activity's StartActivityForResult contract under the name its callers use. */
typealias StartActivityForResultContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

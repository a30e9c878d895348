package unnamed

/** androidx.activity's ActivityResultLauncher under the short name its callers use. */
typealias e8<I> = androidx.activity.result.ActivityResultLauncher<I>

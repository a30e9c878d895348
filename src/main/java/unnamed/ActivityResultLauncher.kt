package unnamed

/** AndroidX's ActivityResultLauncher under the name its callers import. */
typealias ActivityResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>

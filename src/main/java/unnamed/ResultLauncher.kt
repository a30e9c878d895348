package unnamed

/** AndroidX's ActivityResultLauncher. */
typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>

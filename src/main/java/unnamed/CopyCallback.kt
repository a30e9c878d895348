package unnamed

/** Hears a file being copied into the app's storage: progress, the copy's path, or failure. */
interface CopyCallback {
    fun onCopied(path: String)

    fun onProgress(percent: Int, path: String)

    fun onFailed()
}

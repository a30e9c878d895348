package unnamed

/** A download's outcome as the file screens take it; every method may be left out. */
interface DownloadListener {
    fun onComplete() {}

    fun onComplete(absolutePath: String?) {}

    fun onProgress(downloadSize: Long, totalSize: Long, isDone: Boolean) {}

    fun onError(throwable: Throwable?) {}
}

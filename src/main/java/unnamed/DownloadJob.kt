package unnamed

/** A running download [DownloadTask], under the name the converse screen keeps them by. */
typealias DownloadJob = DownloadTask

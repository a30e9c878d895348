package unnamed

/** The keeper of download tasks, under the name DownloadTask uses. */
typealias DownloadManager = Downloader

package unnamed

/** The download events, under the name DownloadTask uses. */
typealias DownloadCallback = Downloader.DownloadCallback

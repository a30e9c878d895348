package unnamed

import androidx.work.Logger as WorkLogger

val tag: String = WorkLogger.tagWithPrefix("WrkDbPathHelper")

/**
 * SQLite companion files stored beside each database file, handled together.
 */
val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")

package unnamed

val tag: String = WorkLogger.tagWithPrefix("WrkDbPathHelper")

/**
 * SQLite companion files stored beside each database file, handled together.
 */
val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")

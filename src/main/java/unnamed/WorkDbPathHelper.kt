/*
 * Shares a prefixed log tag and three SQLite sidecar-file suffixes.
 */
package unnamed

import androidx.work.Logger

val tag: String = Logger.tagWithPrefix("WrkDbPathHelper")

val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")

/*
 * Holds the metadata of one archive entry and resolves its timestamps. Each time getter prefers a
 * millisecond value, then a whole-second value times 1000; the modified time falls back last to a
 * DOS date and time pair. Missing numeric fields default to -1 and missing timestamps to null.
 * withSeconds returns a copy with only the three second fields replaced.
 */
package unnamed

class ArchiveEntry(
    private val canonicalPath: CanonicalPath,
    private val isDirectory: Boolean = false,
    private val comment: String = "",
    private val compressedSize: Long = -1L,
    private val size: Long = -1L,
    private val offset: Long = -1L,
    private val compressionMethod: Int = -1,
    private val crc: Long = -1L,
    private val lastModifiedDate: Int = -1,
    private val lastModifiedTime: Int = -1,
    private val createdAtMillis: Long? = null,
    private val lastAccessedAtMillis: Long? = null,
    private val lastModifiedAtMillis: Long? = null,
    private val createdAtSeconds: Int? = null,
    private val lastAccessedAtSeconds: Int? = null,
    private val lastModifiedAtSeconds: Int? = null
) {
    /**
     * Starts empty for each instance; the copy from withSeconds gets a fresh empty list, so
     * children added earlier are not carried over.
     */
    val children: MutableList<CanonicalPath> = mutableListOf()
    fun withSeconds(
        createdAtSeconds: Int?,
        lastAccessedAtSeconds: Int?,
        lastModifiedAtSeconds: Int?
    ): ArchiveEntry {
        return ArchiveEntry(
            canonicalPath = canonicalPath,
            isDirectory = isDirectory,
            comment = comment,
            compressedSize = compressedSize,
            size = size,
            offset = offset,
            compressionMethod = compressionMethod,
            crc = crc,
            lastModifiedDate = lastModifiedDate,
            lastModifiedTime = lastModifiedTime,
            createdAtMillis = createdAtMillis,
            lastAccessedAtMillis = lastAccessedAtMillis,
            lastModifiedAtMillis = lastModifiedAtMillis,
            createdAtSeconds = createdAtSeconds,
            lastAccessedAtSeconds = lastAccessedAtSeconds,
            lastModifiedAtSeconds = lastModifiedAtSeconds
        )
    }

    fun getCanonicalPath(): CanonicalPath = canonicalPath

    fun getCompressedSize(): Long = compressedSize

    fun getCompressionMethod(): Int = compressionMethod

    fun getLastModifiedAtMillis(): Long? {
        // Seconds are multiplied as Long, so 2_000_000_000 s gives 2_000_000_000_000 ms without
        // Int overflow. A lastModifiedTime of -1 marks no DOS stamp and yields null.
        return lastModifiedAtMillis?.toMillis()
            ?: lastModifiedAtSeconds?.let { it * 1000L }
            ?: if (lastModifiedTime != -1) {
                dosToMillis(
                    lastModifiedDate,
                    lastModifiedTime
                )
            } else {
                null
            }
    }

    fun getLastAccessedAtMillis(): Long? {
        // Access and creation times have no DOS fallback; when both of their fields are null, the
        // result is null.
        return lastAccessedAtMillis?.toMillis()
            ?: lastAccessedAtSeconds?.let { it * 1000L }
    }

    fun getCreatedAtMillis(): Long? {
        return createdAtMillis?.toMillis()
            ?: createdAtSeconds?.let { it * 1000L }
    }

    fun getCrc(): Long = crc

    fun getOffset(): Long = offset

    fun isDirectory(): Boolean = isDirectory
}

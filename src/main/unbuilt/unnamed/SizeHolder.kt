package unnamed

/**
 * A [SizeSource] that always returns the given [size].
 */
internal class SizeHolder(
    private val size: coil.size.ue
) : SizeSource {

    /**
     * Returns the stored size at once without suspending.
     */
    override suspend fun getSize() = size

    /**
     * Equality rests on the size alone, so two holders of an equal size compare equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SizeHolder &&
            size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}

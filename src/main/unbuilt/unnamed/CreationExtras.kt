package unnamed

/**
 * Equality and hashing use only the extras map, so two instances with the same entries are equal
 * whatever their subclass.
 */
abstract class CreationExtras {

    /**
     * Key for an element in [CreationExtras].
     */
    interface Key<T : Any>

    /**
     * Get an element from the [CreationExtras] for the given [Key].
     * @param key element key
     */
    abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * Empty [CreationExtras].
     */
    object Empty : CreationExtras() {
        /**
         * Always answers null, without consulting the extras map.
         */
        override fun <T : Any> get(key: Key<T>): T? = null
    }

    internal val extras: MutableMap<Key<*>, Any> = mutableMapOf()

    override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    companion object
}

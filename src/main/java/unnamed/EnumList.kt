package unnamed

/**
 * A read-only [List] of [Enum] values.
 */
interface EnumList<E : Enum<E>> : List<E>

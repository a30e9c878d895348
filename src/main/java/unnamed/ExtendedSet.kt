package unnamed

/**
 * Combines a read-only Set with MutableElementCollection into one type.
 */
interface ExtendedSet<E> : Set<E>, MutableElementCollection<E>

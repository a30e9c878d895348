/*
 * Marker interface: a Collection with no members of its own.
 */
package unnamed

public interface MutableElementCollection<E> : Collection<E>

/*
 * An abstract base that stores a no-argument function producing a T as a public property.
 */
package unnamed

abstract class ValueProvider2<T>(val provider: () -> T)

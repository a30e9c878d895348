/*
 * Sealed base carrying one Int; every subclass must share this package and module.
 */
package unnamed

sealed class IntHolder<T>(val value: Int)

/*
 * Mutable holder for one integer index, which stays -1 until a caller assigns one.
 */
package unnamed

public class IndexHolder {
    public var index: Int = -1

    public companion object
}

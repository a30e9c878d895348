/*
 * An interface with one check whose default body returns true for any arguments, all-null
 * included.
 */
package unnamed

interface GlobalArgChecker {

    fun globalArgChkDelegate(
        firstArgs: Array<String>? = null,
        secondArgs: Array<String>? = null,
        thirdArgs: Array<String>? = null,
        byteArgs: Array<ByteArray>? = null
    ): Boolean = true
}

/*
 * Measures how many leading characters of a path form its root, and tests whether a file's path
 * has a root.
 */
package unnamed

import java.io.File
import kotlin.text.indexOf

fun getRootLength(path: String): Int {
    val separator = File.separatorChar
    var prefixLength = 0
    val index = path.indexOf(separator)
    if (index == 0) {
        prefixLength++
        if (path.length > 1) {
            if (path[1] == separator) {
                // Double-separator prefix: for "//host/share/x" the separators sit at 6 and 12,
                // giving 13; with no separator after the host the length stays 1.
                val nextNextSeparator = path.indexOf(separator, 2)
                if (nextNextSeparator >= 0) {
                    val nextSeparator = path.indexOf(separator, nextNextSeparator + 1)
                    prefixLength = if (nextSeparator >= 0) nextSeparator + 1 else path.length
                }
            }
        }
    } else if (index > 0 && path[index - 1] == ':') {
        prefixLength = index + 1
    } else if (index == -1 && path.endsWith(':')) {
        // A bare drive such as "C:" with no separator counts wholly as root (2).
        prefixLength = path.length
    }
    return prefixLength
}

inline fun File.hasRoot() = getRootLength(this.path) > 0

package unnamed

import android.net.Uri

/**
 * Parses a string into a Uri through UriParser.
 */
object UriHelper {
    fun parseUri(uriString: String): Uri {
        return UriParser.parse(uriString)
    }
}

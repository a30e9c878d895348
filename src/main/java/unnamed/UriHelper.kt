package unnamed

import android.net.Uri
import android.net.Uri as UriParser

/**
 * Parses a string into a Uri through UriParser.
 */
object UriHelper {
    fun parseUri(uriString: String): Uri {
        return UriParser.parse(uriString)
    }
}

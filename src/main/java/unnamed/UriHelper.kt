package unnamed

import android.net.Uri

/**
 * Parses a string into a Uri through Uri.parse.
 */
object UriHelper {
    fun parseUri(uriString: String): Uri {
        return Uri.parse(uriString)
    }
}

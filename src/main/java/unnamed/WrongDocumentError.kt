/*
 * Declares a TypedException carrying the androidx credentials wrong-document error type string.
 */
package unnamed

class WrongDocumentError : TypedException("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR") {

    companion object
}

/*
 * Exception subtype that always passes the fixed TYPE string to TypedException.
 */
package unnamed

class HierarchyRequestError : TypedException(TYPE) {
    companion object {
        const val TYPE = "androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"
    }
}

/*
 * Exception type that passes the credentials invalid-state error string to its superclass.
 */
package unnamed

class CredentialInvalidStateException : hz2("androidx.credentials.TYPE_INVALID_STATE_ERROR") {
    companion object
}

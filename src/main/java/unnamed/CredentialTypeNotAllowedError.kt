/*
 * Exception that hands TypedException one fixed credentials error type string.
 */
package unnamed

class CredentialTypeNotAllowedError : TypedException("androidx.credentials.TYPE_NOT_ALLOWED_ERROR") {

    companion object
}

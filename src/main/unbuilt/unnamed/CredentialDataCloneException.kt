/*
 * Credential error that passes the data clone error type string to its parent.
 */
package unnamed

public class CredentialDataCloneException : CredentialError(
    "androidx.credentials.TYPE_DATA_CLONE_ERROR"
) {
    public companion object {
    }
}

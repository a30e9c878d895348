package unnamed

/**
 * Thrown when there is a Credential API version mismatch.
 */
public class CredentialVersionError : TypedException("androidx.credentials.TYPE_VERSION_ERROR") {

    /**
     * An empty companion lets callers add extension members on the class.
     */
    public companion object
}

/*
 * Passes one fixed androidx.credentials encoding-error type string to TypedException, so every
 * instance reports that type.
 */
package unnamed

/**
 * Credential error of type [TYPE_ENCODING_ERROR].
 */
public class EncodingErrorType : TypedException(TYPE_ENCODING_ERROR) {
    public companion object {
        public const val TYPE_ENCODING_ERROR: String =
            "androidx.credentials.TYPE_ENCODING_ERROR"
    }
}

package unnamed

/**
 * Typed error identified by [TYPE_READ_ONLY_ERROR].
 */
class ReadOnlyCredentialException : TypedException(TYPE_READ_ONLY_ERROR) {
    /**
     * This constant is passed to TypedException, so every instance reports the same type.
     */
    companion object {
        /**
         * The associated category type string for this exception.
         */
        const val TYPE_READ_ONLY_ERROR = "androidx.credentials.TYPE_READ_ONLY_ERROR"
    }
}

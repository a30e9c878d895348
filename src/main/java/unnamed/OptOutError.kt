/*
 * Declares a credential error with the opt-out type string passed to TypedException.
 */
package unnamed

/**
 * Credential error of type [TYPE_OPT_OUT_ERROR].
 */
class OptOutError : TypedException(TYPE_OPT_OUT_ERROR) {

    public companion object {
        public const val TYPE_OPT_OUT_ERROR: String =
            "androidx.credentials.TYPE_OPT_OUT_ERROR"
    }
}

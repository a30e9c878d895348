/*
 * Declares a credential error carrying the in-use attribute type string, which it passes to
 * TypedException as its type.
 */
package unnamed

/**
 * Credential error of type [TYPE_IN_USE_ATTRIBUTE_ERROR].
 */
class InUseAttributeError :
    TypedException(TYPE_IN_USE_ATTRIBUTE_ERROR) {

    public companion object {
        public const val TYPE_IN_USE_ATTRIBUTE_ERROR: String =
            "androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"
    }
}

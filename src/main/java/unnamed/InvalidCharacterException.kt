/*
 * Typed exception whose type string is fixed to the invalid-character error, with only a
 * no-argument constructor.
 */
package unnamed

public class InvalidCharacterException : TypedException {

    public constructor() : super("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR")

    public companion object
}

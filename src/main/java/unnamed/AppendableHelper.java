/*
 * Appends a char or CharSequence to any Appendable and rethrows a checked IOException as a
 * RuntimeException that wraps it, so callers need no throws clause.
 */
package unnamed;

import java.io.IOException;

public abstract class AppendableHelper {
    public static void appendChar(Appendable appendable, char c) {
        try {
            appendable.append(c);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void appendSequence(Appendable appendable, CharSequence charSequence) {
        try {
            appendable.append(charSequence);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Throws a Guava VerifyException when the argument check fails, with the template and argument
 * formatted by Strings.lenientFormat.
 */
package unnamed;

import com.google.common.base.VerifyException;

public final class Preconditions6 {
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (!expression) {
            throw new VerifyException(com.google.common.base.Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }
}

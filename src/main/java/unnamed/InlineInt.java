/*
 * Wrapper whose constructorImpl returns its int argument unchanged, adding no check.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class InlineInt {
    public static int constructorImpl(int i) {
        return i;
    }
}

/*
 * A Kotlin inline wrapper whose constructor function returns the long unchanged.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class InlineLong {

    public static long constructorImpl(long value) {
        return value;
    }
}

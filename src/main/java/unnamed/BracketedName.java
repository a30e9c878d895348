/*
 * Holds a string and renders it in angle brackets, so "foo" prints as "<foo>" and null prints as
 * "<null>".
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class BracketedName {
    @JvmField
    public final String value;

    public BracketedName(String value) {
        this.value = value;
    }

    @Override
    @NotNull
    public String toString() {
        return "<" + this.value + ">";
    }
}

/*
 * Collects text pieces in insertion order and renders them as ArrayList.toString does, bracketed
 * and comma-separated; both append methods return this for chaining.
 */
package unnamed;

import java.util.ArrayList;

public final class DescriptionBuilder {
    public final ArrayList<String> parts = new ArrayList<>();

    @Override
    public String toString() {
        return parts.toString();
    }

    public DescriptionBuilder append(Object value) {
        // String.valueOf turns a null argument into the text "null" instead of failing.
        parts.add(String.valueOf(value));
        return this;
    }

    public DescriptionBuilder appendField(String name, Object value) {
        // Example: appendField("size", 3) adds "size=3", so toString gives "[size=3]".
        parts.add(name + "=" + value);
        return this;
    }

}

/*
 * Holds a key and value string, both null until set directly, and two flags that start false;
 * hasKeyAndValue is true only when both strings are non-null.
 */
package unnamed;

public final class TextPair extends BaseState {

    public String key;
    public String value;
    public boolean loaded = false;
    public boolean ready = false;

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final boolean hasKeyAndValue() {
        return key != null && value != null;
    }

    public final boolean isLoaded() {
        return loaded;
    }
}

/*
 * Holds a mutable key/value pair. setKeyValue replaces both parts together, and toString prints
 * them quoted inside a CssProperty{...} label.
 */
package unnamed;

public class CssProperty {
    public String key;
    public String value;

    @Override
    public String toString() {
        return "CssProperty{key='" + this.key + "', value='" + this.value + '\'' + '}';
    }

    public String getKey() {
        return this.key;
    }

    public void setKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

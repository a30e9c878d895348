/*
 * Creates an AccountInfo with every constructor argument set to null or false.
 */
package unnamed;

public final class PlaceholderAccountInfo extends AccountInfo {
    protected PlaceholderAccountInfo() {
        super(null, null, null, false, false, null, null, false);
    }

    public final String getValue() {
        throw null;
    }
}

/*
 * Exposes an entry's key, node, label and data. Metadata is optional and defaults to null.
 */
package unnamed;

public interface KeyedNodeEntry extends ComposeWrapper {
    Iterable<Object> getData();

    String getLabel();

    default Object getMetadata() {
        return null;
    }

    Object getKey();

    Object getNode();
}

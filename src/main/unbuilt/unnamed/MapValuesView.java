/*
 * Exposes a HashTrieMap's values as a read-only collection backed by the map. Size and contains
 * ask the map, and iteration walks from its root node.
 */
package unnamed;

import java.util.Iterator;

public final class MapValuesView<K, V> extends BaseCollection<V> implements ReadOnlyCollection<V> {
    public final HashTrieMap<K, V> map;

    public MapValuesView(HashTrieMap<K, V> map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator<V> iterator() {
        return new MapValuesIterator<>(this.map.getRootNode());
    }
}

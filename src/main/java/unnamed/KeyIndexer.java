/*
 * Two-way lookup between keys and int positions: getIndex and getKey.
 */
package unnamed;

public interface KeyIndexer {
    int getIndex(Object key);

    Object getKey(int index);
}

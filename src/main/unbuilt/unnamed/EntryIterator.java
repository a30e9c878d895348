/*
 * Iterates map entries stored as keys and values in alternating slots of one array, returning each
 * pair as a WriteThroughEntry tied to the map.
 */
package unnamed;

import java.util.Map;

public final class EntryIterator<K, V> extends AbstractMapIterator<K, V, Map.Entry<K, V>> {
   public final MapEntryIterator<K, V> map;

   public EntryIterator(MapEntryIterator<K, V> map) {
      this.map = map;
   }

   @Override
   public Map.Entry<K, V> next() {
      // Fails when no entries remain, before the index moves.
      Preconditions8.checkState(this.hasNext());
      // keys and values are stored pairwise, so advance by two
      this.setIndex(this.getIndex() + 2);
      // After advancing, index-2 is the key slot and index-1 is its value; e.g. an index of 0
      // becomes 2, reading slots 0 and 1.
      return new WriteThroughEntry<>(this.map, this.getEntries()[this.getIndex() - 2], this.getEntries()[this.getIndex() - 1]);
   }
}

/*
 * An open-addressing hash set that stores elements directly in an array and resolves collisions by
 * linear probing. add and remove start at hash(hashCode()) & mask and walk forward; add doubles
 * the table once size reaches threshold, and remove closes the gap with backshift instead of
 * leaving markers, so a probe may stop at the first empty slot. Null elements are not accepted,
 * since hashCode is called on them.
 */
package unnamed;

public final class ObjectHashSet<T> {
   public T[] table;
   public int size;
   public final float loadFactor;
   public int mask;
   public int threshold;

   public ObjectHashSet() {
      this(16, 0.75F);
   }

   public ObjectHashSet(int initialCapacity, float loadFactor) {
      this.loadFactor = loadFactor;
      // mask = s - 1 reaches every slot only when s is a power of two; for s = 16 and load factor
      // 0.75, mask is 15 and threshold 12.
      int s = HashSizes.tableSizeFor(initialCapacity);
      this.mask = s - 1;
      this.threshold = (int)((float)s * loadFactor);
      this.table = (T[])(new Object[s]);
   }

   public static int hash(int value) {
      // Folding the high 16 bits into the low ones lets the low-bit mask see bits from the whole
      // hash code.
      value *= -1640531527;
      return value ^ value >>> 16;
   }

   public boolean add(T o) {
      T[] table = this.table;
      int mask = this.mask;
      int i = hash(o.hashCode()) & mask;
      T k;
      if ((k = table[i]) != null) {
         if (k.equals(o)) {
            return false;
         }

         // linear probing until a free slot or an equal element is found
         while(true) {
            i = i + 1 & mask;
            if ((k = table[i]) == null) {
               break;
            }
            if (k.equals(o)) {
               return false;
            }
         }
      }

      table[i] = o;
      // Example: the 12th element in a 16-slot table reaches threshold 12 and the table doubles to
      // 32 slots with threshold 24, keeping empty slots for probes to stop on.
      if (++this.size >= this.threshold) {
         this.resize();
      }

      return true;
   }

   public Object[] getTable() {
      return this.table;
   }

   public void resize() {
      T[] table = (T[])this.table;
      int oldCapacity = table.length;
      int newCapacity = oldCapacity << 1;
      int newMask = newCapacity - 1;
      T[] newTable = (T[])(new Object[newCapacity]);
      int j = this.size;

      // Moves exactly size elements: each pass scans oldCapacity downward to the next occupied
      // slot and reinserts that element by linear probing.
      while(true) {
         --j;
         if (j + 1 == 0) {
            this.mask = newMask;
            this.threshold = (int)((float)newCapacity * this.loadFactor);
            this.table = (T[]) newTable;
            break;
         }

         T k;
         do {
            --oldCapacity;
         } while((k = table[oldCapacity]) == null);

         int slot;
         if (newTable[slot = hash(k.hashCode()) & newMask] != null) {
            do {
               ++slot;
            } while(newTable[slot = slot & newMask] != null);
         }

         newTable[slot] = table[oldCapacity];
      }
   }

   public boolean remove(T item) {
      T[] table = this.table;
      int mask = this.mask;
      int index = hash(item.hashCode()) & mask;
      T key = table[index];
      if (key == null) {
         return false;
      }

      if (key.equals(item)) {
         return this.backshift(index, table, mask);
      }

      do {
         index = index + 1 & mask;
         key = table[index];
         if (key == null) {
            return false;
         }
      } while(!key.equals(item));

      return this.backshift(index, table, mask);
   }

   public boolean backshift(int index, T[] table, int mask) {
      --this.size;
      int offsetIndex = index;

      while(true) {
         ++offsetIndex;

         T key;
         while(true) {
            offsetIndex &= mask;
            key = table[offsetIndex];
            if (key == null) {
               table[index] = null;
               return true;
            }

            int slot = hash(key.hashCode()) & mask;
            // The entry at offsetIndex may fill the hole only if its home slot lies cyclically
            // outside (index, offsetIndex]; this branch covers a scan that wrapped past the table
            // end. Example, mask 7: hole 3, entry at 4 with home 3 moves into 3.
            if (index > offsetIndex) {
               if (index >= slot && slot > offsetIndex) {
                  break;
               }

               ++offsetIndex;
            } else {
               if (index >= slot || slot > offsetIndex) {
                  break;
               }

               ++offsetIndex;
            }
         }

         table[index] = key;
         index = offsetIndex;
      }
   }
}

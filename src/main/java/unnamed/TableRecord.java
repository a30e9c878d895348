/*
 * Holds an integer code, a name and two raw lists in final fields. The getters return the stored
 * references, so callers share the same list objects.
 */
package unnamed;

import java.util.List;

public final class TableRecord {
   public final int code;
   public final String name;
   public final List items;
   public final List extras;

   public TableRecord(int code, String name, List items, List extras) {
      this.code = code;
      this.name = name;
      this.items = items;
      this.extras = extras;
   }

   public final int getCode() {
      return this.code;
   }

   public final String getName() {
      return this.name;
   }

   public final List getItems() {
      return this.items;
   }

   public final List getExtras() {
      return this.extras;
   }
}

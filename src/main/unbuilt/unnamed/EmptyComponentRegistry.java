/*
 * ComponentRegistry whose static getComponentClasses always returns an immutable empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyComponentRegistry implements ComponentRegistry {
   public static List<Class<?>> getComponentClasses() {
      return Collections.emptyList();
   }
}

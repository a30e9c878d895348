/*
 * TypeProvider that always reports no types, returning the shared empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyTypeProvider implements TypeProvider {
   @Override
   public Set<ProvidedType> getTypes() {
      return Collections.EMPTY_SET;
   }
}

/*
 * A minimal ParameterizedType that reports no type arguments and null owner and raw types.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
   private static final Type[] EMPTY_TYPE_ARRAY = {};

   public Class<?> getRawClass() {
      throw null;
   }

   @Override
   public Type[] getActualTypeArguments() {
      // Returns one shared zero-length array, which cannot be altered, so each call can reuse it.
      return EMPTY_TYPE_ARRAY;
   }

   @Override
   public Type getOwnerType() {
      return null;
   }

   @Override
   public Type getRawType() {
      return null;
   }
}

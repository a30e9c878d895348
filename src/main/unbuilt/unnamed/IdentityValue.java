/*
 * Pairs a value with a mapping function that returns its input unchanged.
 */
package unnamed;

public final class IdentityValue<T> extends MappedValue<T, T> {
   public final T value;

   public IdentityValue(T value) {
      super(value, v -> (T) identity(v));
      this.value = value;
   }

   public static final Object identity(Object it) {
      return it;
   }
}

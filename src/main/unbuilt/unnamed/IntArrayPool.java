/*
 * Pool settings for int arrays, measuring each array by element count and capping the pool at 4.
 */
package unnamed;

public final class IntArrayPool implements Pool<int[]> {
   @Override
   public String getName() {
      return "IntegerArrayPool";
   }

   @Override
   public int getMaxPoolSize() {
      return 4;
   }

   @Override
   public int sizeOf(int[] array) {
      return array.length;
   }

   @Override
   public int[] newArray(int length) {
      return new int[length];
   }
}

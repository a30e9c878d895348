/*
 * Hands out and takes back bitmaps and int or byte arrays for a BitmapAllocator caller. Bitmaps
 * are delegated to bitmapPool, and arrays go to arrayPool when one is set.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolAllocator implements BitmapAllocator {
   public final BitmapPool bitmapPool;
   /**
    * arrayPool may be null; then arrays are newly allocated on each request and released arrays
    * are dropped.
    */
   public final KeyValueStore arrayPool;

   public BitmapPoolAllocator(BitmapPool bitmapPool, KeyValueStore arrayPool) {
      this.bitmapPool = bitmapPool;
      this.arrayPool = arrayPool;
   }

   @Override
   public void putBitmap(Bitmap bitmap) {
      // bitmapPool is used without a null check, so it must be non-null for both bitmap methods.
      this.bitmapPool.uc(bitmap);
   }

   @Override
   public byte[] obtainByteArray(int size) {
      KeyValueStore pool = this.arrayPool;
      if (pool == null) {
         return new byte[size];
      }
      // Both the requested size and the element type go to the pool's get call.
      return pool.get(size, byte[].class);
   }

   @Override
   public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
      return this.bitmapPool.ue(width, height, config);
   }

   @Override
   public int[] obtainIntArray(int size) {
      KeyValueStore pool = this.arrayPool;
      if (pool == null) {
         return new int[size];
      }
      return pool.get(size, int[].class);
   }

   @Override
   public void releaseByteArray(byte[] byteArray) {
      KeyValueStore pool = this.arrayPool;
      if (pool != null) {
         pool.put(byteArray);
      }
   }

   @Override
   public void releaseIntArray(int[] intArray) {
      KeyValueStore pool = this.arrayPool;
      if (pool != null) {
         pool.put(intArray);
      }
   }
}

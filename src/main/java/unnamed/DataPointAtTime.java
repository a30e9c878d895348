/*
 * Mutable value holder pairing a timestamp with a float reading, with value-based equality,
 * hashing and a readable string form. Both fields are public and settable, so an instance kept in
 * a hash set or used as a map key must not be changed after insertion, or its hash will no longer
 * match its bucket.
 */
package unnamed;

public final class DataPointAtTime {
   public long time;
   public float dataPoint;

   public DataPointAtTime(long time, float dataPoint) {
      this.time = time;
      this.dataPoint = dataPoint;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DataPointAtTime)) {
         return false;
      } else {
         DataPointAtTime that = (DataPointAtTime)other;
         if (this.time != that.time) {
            return false;
         } else {
            // Float.compare is used instead of == so two NaN readings count as equal and 0.0 and
            // -0.0 differ, which keeps equals consistent with Float.hashCode below.
            return Float.compare(this.dataPoint, that.dataPoint) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.time) * 31 + Float.hashCode(this.dataPoint);
   }

   @Override
   public String toString() {
      return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ')';
   }

   public final float getDataPoint() {
      return this.dataPoint;
   }

   public final long getTime() {
      return this.time;
   }

   public final void setDataPoint(float dataPoint) {
      this.dataPoint = dataPoint;
   }

   public final void setTime(long time) {
      this.time = time;
   }
}

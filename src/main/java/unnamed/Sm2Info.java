/*
 * Holds one immutable group of four values (a repetition count, an ease factor, an interval and a
 * next review date) and gives it value semantics. Two instances are equal exactly when all four
 * fields match, and the hash code and text form are built from the same fields.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class Sm2Info {
   public final int repetitions;
   public final float easeFactor;
   public final long interval;
   public final long nextReviewDate;

   public Sm2Info(int repetitions, float easeFactor, long interval, long nextReviewDate) {
      this.repetitions = repetitions;
      this.easeFactor = easeFactor;
      this.interval = interval;
      this.nextReviewDate = nextReviewDate;
   }

   public final int getRepetitions() {
      return this.repetitions;
   }

   public final float getEaseFactor() {
      return this.easeFactor;
   }

   public final long getInterval() {
      return this.interval;
   }

   public final long getNextReviewDate() {
      return this.nextReviewDate;
   }

   /**
    * Compares the fields in declaration order and stops at the first mismatch. The float goes
    * through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, unlike ==.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Sm2Info)) {
         return false;
      } else {
         Sm2Info that = (Sm2Info)other;
         if (this.repetitions != that.repetitions) {
            return false;
         } else if (Float.compare(this.easeFactor, that.easeFactor) != 0) {
            return false;
         } else if (this.interval != that.interval) {
            return false;
         } else {
            return this.nextReviewDate == that.nextReviewDate;
         }
      }
   }

   /**
    * Folds the four field hashes with multiplier 31 in field order; Float.hashCode uses the same
    * bit pattern that Float.compare relies on, so equal objects get equal hashes.
    */
   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.repetitions);
      result = result * 31 + Float.hashCode(this.easeFactor);
      result = result * 31 + Long.hashCode(this.interval);
      return result * 31 + Long.hashCode(this.nextReviewDate);
   }

   @NonNull
   @Override
   public String toString() {
      return "Sm2Info(repetitions="
         + this.repetitions
         + ", easeFactor="
         + this.easeFactor
         + ", interval="
         + this.interval
         + ", nextReviewDate="
         + this.nextReviewDate
         + ")";
   }
}

/*
 * Describes one scroll axis with two float suppliers, for the current and the maximum position,
 * plus a reverse flag. The values are read each time a supplier is invoked, not stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
   public final Function0<Float> maxValue;
   public final boolean reverseScrolling;
   public final Function0<Float> value;

   public ScrollAxisRange(Function0<Float> value, Function0<Float> maxValue, boolean reverseScrolling) {
      this.value = value;
      this.maxValue = maxValue;
      this.reverseScrolling = reverseScrolling;
   }

   public final Function0<Float> getMaxValue() {
      return this.maxValue;
   }

   public final boolean getReverseScrolling() {
      return this.reverseScrolling;
   }

   public final Function0<Float> getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ScrollAxisRange(value=");
      // toString invokes both suppliers, so it shows live values and throws NullPointerException
      // if either returns null.
      builder.append(((Number)this.value.invoke()).floatValue());
      builder.append(", maxValue=");
      builder.append(((Number)this.maxValue.invoke()).floatValue());
      builder.append(", reverseScrolling=");
      builder.append(this.reverseScrolling);
      builder.append(')');
      return builder.toString();
   }
}

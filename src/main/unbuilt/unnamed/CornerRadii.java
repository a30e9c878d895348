/*
 * Describes four corner values by side, top and bottom, start and end; the of factory builds a
 * SimpleCornerRadii from arguments ordered top start, top end, bottom end, bottom start.
 */
package unnamed;

public abstract class CornerRadii {
   public abstract CornerValue getTopStart();

   public abstract CornerValue getTopEnd();

   public abstract CornerValue getBottomEnd();

   public abstract CornerValue getBottomStart();

   public static CornerRadii of(CornerValue topStart, CornerValue topEnd, CornerValue bottomEnd, CornerValue bottomStart) {
      CornerRadii cornerRadii = new SimpleCornerRadii(topStart, topEnd, bottomEnd, bottomStart);
      return cornerRadii;
   }
}

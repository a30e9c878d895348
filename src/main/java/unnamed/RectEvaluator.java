/*
 * Animates a Rect by moving each edge linearly from start to end, with each step cast to int. For
 * example, left going from 0 to 10 at fraction 0.25 moves by 2, not 2.5.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {
   public Rect reusableRect;

   @Override
   public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
      int startLeft = startValue.left;
      int deltaLeft = (int)((endValue.left - startLeft) * fraction);
      int startTop = startValue.top;
      int deltaTop = (int)((endValue.top - startTop) * fraction);
      int startRight = startValue.right;
      int deltaRight = (int)((endValue.right - startRight) * fraction);
      int startBottom = startValue.bottom;
      int deltaBottom = (int)((endValue.bottom - startBottom) * fraction);
      // If a reusable rect is set, it is overwritten and returned. Otherwise each call allocates a
      // new one.
      Rect result = this.reusableRect;
      if (result == null) {
         result = new Rect(startLeft + deltaLeft, startTop + deltaTop, startRight + deltaRight, startBottom + deltaBottom);
      } else {
         result.set(startLeft + deltaLeft, startTop + deltaTop, startRight + deltaRight, startBottom + deltaBottom);
         return this.reusableRect;
      }

      return result;
   }
}

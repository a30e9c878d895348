/*
 * Resolves three animation vectors in two steps: resolve passes them to computeWeight, then hands
 * the resulting long weight and the same three vectors to pick.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;

public interface TripleResolver<V extends AnimationVector> {
   default V resolve(V first, V second, V ancestor) {
      return this.pick(this.computeWeight(first, second, ancestor), first, second, ancestor);
   }

   boolean isReady();

   long computeWeight(V first, V second, V ancestor);

   V pick(long weight, V first, V second, V ancestor);

   V pickAlternate(long weight, V first, V second, V ancestor);
}

/*
 * Holds Integer keyframes and builds a new IntegerKeyframeAnimator over the inherited keyframes on
 * each createAnimation call.
 */
package unnamed;

import java.util.List;

public class IntegerAnimatableValue extends AnimatableValueBase<Integer, Integer> {
  public IntegerAnimatableValue(List<AnimationKeyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimationBase<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimator(keyframes);
  }
}

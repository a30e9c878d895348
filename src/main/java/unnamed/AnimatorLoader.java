/*
 * Static pass-through that inflates an Animator from a resource id with the given Context; the
 * result and any Resources.NotFoundException come straight from AnimatorInflater.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;

/**
 * Provides access to {@link AnimatorInflater#loadAnimator}.
 */
public class AnimatorLoader {
  public static Animator loadAnimator(Context context, int id) throws Resources.NotFoundException {
    return AnimatorInflater.loadAnimator(context, id);
  }
}

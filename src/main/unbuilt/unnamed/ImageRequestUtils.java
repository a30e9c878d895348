/*
 * Helpers for image requests. isInexact decides from the request's precision, and in the AUTOMATIC
 * case from its size resolver and target, whether the request counts as inexact.
 * resolvePlaceholder chooses between an explicit drawable, a resource id and a fallback.
 * DEFAULT_OPTIONS is one shared defaults instance returned by getDefaultOptions.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.size.Precision;
import coil.size.ViewSizeResolver;

import kotlin.NoWhenBranchMatchedException;

public final class ImageRequestUtils {
  public static final RequestDefaults DEFAULT_OPTIONS = new RequestDefaults(
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          false,
          false,
          null,
          null,
          null,
          null,
          null,
          null,
          32767,
          null
  );

  public static final boolean isInexact(ImageRequest imageRequest) {
    Precision precision = imageRequest.getPrecision();
    switch (precision) {
      case EXACT:
        return false;

      case INEXACT:
        return true;

      case AUTOMATIC:
        // With AUTOMATIC, the request counts as inexact when the request's defined values have no
        // size resolver and the resolver in use is of type coil.size.ud.
        if (imageRequest.getDefined().getSizeResolver() == null && imageRequest.getSizeResolver() instanceof coil.size.ud) {
          return true;
        }
        // Otherwise the request is inexact only when the target's view is an ImageView and is the
        // same view the size resolver measures.
        if (imageRequest.getTarget() instanceof ViewProvider && imageRequest.getSizeResolver() instanceof ViewSizeResolver) {
          if (((ViewProvider) imageRequest.getTarget()).getView() instanceof ImageView) {
            return ((ViewProvider) imageRequest.getTarget()).getView() == ((ViewSizeResolver) imageRequest.getSizeResolver()).getView();
          }
        }
        return false;
    }
    // This is reached only for a precision value that no case handles. A null precision throws
    // NullPointerException at the switch instead.
    throw new NoWhenBranchMatchedException();
  }

  public static final RequestDefaults getDefaultOptions() {
    return DEFAULT_OPTIONS;
  }

  public static final Drawable resolvePlaceholder(ImageRequest imageRequest, Drawable drawable, Integer num, Drawable drawable2) {
    if (drawable == null) {
      // A non-null drawable wins. Otherwise a non-null id is used: 0 gives null and any other
      // value is loaded from the context. If the id is null, drawable2 is returned. For example,
      // (null, 0, d2) gives null, not d2.
      return num != null ? (num.intValue() == 0 ? null : DrawableResolver.getDrawable(imageRequest.getContext(), num)) : drawable2;
    }
    return drawable;
  }
}

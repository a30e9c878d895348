/*
 * Passes each frame of one ValueAnimator to a fixed set of views, applying the animated value
 * through a ViewUpdater. The static factories pair a view set with one of the setter helpers, for
 * alpha, uniform scale, or X or Y translation. Those helpers cast the animated value to Float, so
 * the animator must produce float values or a ClassCastException follows.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Collection;

public class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewUpdater listener;
    public final View[] views;

    public interface ViewUpdater {
        void update(ValueAnimator valueAnimator, View view);
    }

    public ViewAnimatorListener(ViewUpdater listener,
                                Collection<View> views) {
        this.listener = listener;
        // The collection is copied into an array here, so views added to or removed from it later
        // are not animated.
        this.views = views.toArray(new View[0]);
    }

    public ViewAnimatorListener(ViewUpdater listener,
                                View... views) {
        this.listener = listener;
        // The varargs array is kept as given, so a caller passing its own array shares it with
        // this listener.
        this.views = views;
    }

    public static ViewAnimatorListener alphaOf(Collection<View> views) {
        return new ViewAnimatorListener((animation, view) -> setAlphaValue(animation, view), views);
    }

    public static ViewAnimatorListener alphaOfViews(View... views) {
        return new ViewAnimatorListener((animation, view) -> setAlphaValue(animation, view), views);
    }

    public static ViewAnimatorListener scaleOfViews(View... views) {
        return new ViewAnimatorListener((animation, view) -> setScaleValue(animation, view), views);
    }

    public static ViewAnimatorListener translationXOf(Collection<View> views) {
        return new ViewAnimatorListener((animation, view) -> setTranslationXValue(animation, view), views);
    }

    public static ViewAnimatorListener translationXOfViews(View... views) {
        return new ViewAnimatorListener((animation, view) -> setTranslationXValue(animation, view), views);
    }

    public static ViewAnimatorListener translationYOfViews(View... views) {
        return new ViewAnimatorListener((animation, view) -> setTranslationYValue(animation, view), views);
    }

    public static void setAlphaValue(ValueAnimator animation, View view) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }

    public static void setScaleValue(ValueAnimator animation, View view) {
        // One value drives both axes, which keeps the scale uniform; for example, 0.5 halves both
        // width and height.
        Float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void setTranslationXValue(ValueAnimator animation, View view) {
        view.setTranslationX((Float) animation.getAnimatedValue());
    }

    public static void setTranslationYValue(ValueAnimator animation, View view) {
        view.setTranslationY((Float) animation.getAnimatedValue());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Views are updated in array order on every frame; an empty set makes each update do
        // nothing.
        for (View view : views) {
            listener.update(animation, view);
        }
    }
}

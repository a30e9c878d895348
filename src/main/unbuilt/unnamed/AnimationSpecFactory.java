/*
 * Picks enter and exit transformers from the runtime type of a content object. For enter, all four
 * recognised types get AnimationSpecs.enter(). For exit, ThemeConfig gets themeExit() and the
 * other three get exit(). Any other type, and also null because instanceof is false for null,
 * falls through and yields null, so callers must handle a missing spec.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AnimationSpecFactory {
    public static final AnimationSpecFactory INSTANCE = new AnimationSpecFactory();

    @Nullable
    public final Transformer<DpKt> enterSpec(@Nullable Releasable content) {
        if (content instanceof SlideHost.Inner) {
            return AnimationSpecs.enter();
        }

        if (content instanceof FadeReleasable) {
            return AnimationSpecs.enter();
        }

        if (content instanceof ThemeConfig) {
            return AnimationSpecs.enter();
        }

        if (content instanceof ScaleReleasable) {
            return AnimationSpecs.enter();
        }

        return null;
    }

    @Nullable
    public final Transformer<DpKt> exitSpec(@Nullable Releasable content) {
        if (content instanceof SlideHost.Inner) {
            return AnimationSpecs.exit();
        }

        if (content instanceof FadeReleasable) {
            return AnimationSpecs.exit();
        }

        if (content instanceof ThemeConfig) {
            return AnimationSpecs.themeExit();
        }

        if (content instanceof ScaleReleasable) {
            return AnimationSpecs.exit();
        }

        return null;
    }
}

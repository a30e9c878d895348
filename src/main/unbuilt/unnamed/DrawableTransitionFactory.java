/*
 * Chooses the transition shown when a drawable loads. Results served from the memory cache get
 * EmptyTransition. Every other result shares one lazily created CrossFadeTransition built from the
 * configured duration and cross-fade flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableTransitionFactory implements TransitionProvider<Drawable> {
    public CrossFadeTransition transition;
    public final int duration;
    public final boolean crossFadeEnabled;

    public static class Builder {
        public final int duration;
        /**
         * Defaults to false; build copies whatever value it holds at that moment.
         */
        public boolean crossFadeEnabled;

        public Builder(int duration) {
            this.duration = duration;
        }

        public DrawableTransitionFactory build() {
            return new DrawableTransitionFactory(this.duration, this.crossFadeEnabled);
        }
    }

    public DrawableTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public ImageTransition<Drawable> transitionFor(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is not consulted; only the data source decides.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return EmptyTransition.instance();
        }
        return getTransition();
    }

    public final ImageTransition<Drawable> getTransition() {
        // Created on the first non-memory-cache load and reused for every later one.
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(this.duration, this.crossFadeEnabled);
        }
        return this.transition;
    }
}

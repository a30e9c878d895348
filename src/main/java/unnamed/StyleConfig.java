/*
 * Builds and reads style settings: StyleConfigBuilder collects width, height and depth factors,
 * lengths, an enabled flag and a count, and build() hands the builder to DefaultStyleConfig, which
 * copies those values. The config's getters then derive results with fallbacks. Lengths of 0 fall
 * back to defaultLength, and the depth and height factors fall back to widthFactor unless they are
 * positive. The option and range getters of both the builder and the config return null.
 * withWidthFactor is the shortest entry point and leaves the other two factors at 0.
 */
package unnamed;

public abstract class StyleConfig {

    public static class DefaultStyleConfig extends StyleConfig {

        public final int secondaryLength;
        public final float heightFactor;
        public final boolean enabled;
        public final int primaryLength;
        /**
         * This is the only field of DefaultStyleConfig that can change after construction; it
         * starts from the builder's count, which defaults to 1.
         */
        public int count;
        public final int defaultLength;
        public final float widthFactor;
        public final float depthFactor;

        /**
         * The values are copied as primitives at construction, so changing the builder afterwards
         * does not affect a config that was already built.
         */
        public DefaultStyleConfig(StyleConfigBuilder styleConfigBuilder) {
            this.widthFactor = styleConfigBuilder.widthFactor;
            this.heightFactor = styleConfigBuilder.heightFactor;
            this.depthFactor = styleConfigBuilder.depthFactor;
            styleConfigBuilder.getOption();
            styleConfigBuilder.getAltOption();
            styleConfigBuilder.getFallbackOption();
            this.enabled = styleConfigBuilder.enabled;
            this.count = styleConfigBuilder.count;
            styleConfigBuilder.getRange();
            styleConfigBuilder.getPrimaryRange();
            styleConfigBuilder.getSecondaryRange();
            this.defaultLength = styleConfigBuilder.defaultLength;
            this.secondaryLength = styleConfigBuilder.secondaryLength;
            this.primaryLength = styleConfigBuilder.primaryLength;
        }

        @Override
        public StyleOption getOption() {
            return null;
        }

        @Override
        public StyleOption getAltOption() {
            return null;
        }

        @Override
        public StyleRange getRange() {
            return null;
        }

        @Override
        public StyleRange getAltRange() {
            return null;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * A value of 0 means the length is unset. With primaryLength 0 and defaultLength 48 this
         * returns 48, and with primaryLength 32 it returns 32. Negative values are returned
         * unchanged.
         */
        @Override
        public int getPrimaryLength() {
            int i = this.primaryLength;
            if (i != 0) {
                return i;
            }
            return this.defaultLength;
        }

        /**
         * This follows the same rule as getPrimaryLength, using secondaryLength: only an exact 0
         * falls back to defaultLength.
         */
        @Override
        public int getSecondaryLength() {
            int i = this.secondaryLength;
            if (i != 0) {
                return i;
            }
            return this.defaultLength;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * depthFactor is used only when it is strictly positive. For withWidthFactor(1.5f) the
         * depth is 0, so this returns 1.5, and a negative depth also falls back to widthFactor.
         */
        @Override
        public float getScale() {
            float f = this.depthFactor;
            if (f > 0.0f) {
                return f;
            }
            return this.widthFactor;
        }

        /**
         * heightFactor is used only when it is above 0; otherwise widthFactor is returned, just as
         * getScale does for depth.
         */
        @Override
        public float getFallbackScale() {
            float f = this.heightFactor;
            if (f > 0.0f) {
                return f;
            }
            return this.widthFactor;
        }
    }

    public interface StyleOption {
    }

    public static class StyleRange {
    }

    /**
     * Only the width is given. Height and depth start at 0, so both scale getters fall back to widthFactor.
     */
    public static StyleConfigBuilder withWidthFactor(float widthFactor) {
        return new StyleConfigBuilder(widthFactor, 0.0f, 0.0f);
    }

    public abstract StyleOption getAltOption();

    public abstract StyleRange getAltRange();

    public abstract int getCount();

    public abstract float getFallbackScale();

    public abstract StyleOption getOption();

    public abstract int getPrimaryLength();

    public abstract StyleRange getRange();

    public abstract float getScale();

    public abstract int getSecondaryLength();

    public abstract boolean isEnabled();

    /**
     * The defaults are enabled true, count 1 and every length 0, so both length getters of a built
     * config give 0 unless defaultLength or the specific length is set. The public fields must be
     * set before build().
     */
    public static class StyleConfigBuilder {
        public final float depthFactor;
        public final float heightFactor;
        public int primaryLength;
        public int defaultLength;
        public int secondaryLength;
        public boolean enabled = true;
        public int count = 1;
        public final float widthFactor;

        public StyleConfigBuilder(float widthFactor, float heightFactor, float depthFactor) {
            this.widthFactor = widthFactor;
            this.heightFactor = heightFactor;
            this.depthFactor = depthFactor;
        }

        public StyleOption getOption() {
            return null;
        }

        public StyleOption getAltOption() {
            return null;
        }

        public StyleOption getFallbackOption() {
            return null;
        }

        public StyleRange getRange() {
            return null;
        }

        public StyleRange getPrimaryRange() {
            return null;
        }

        public StyleRange getSecondaryRange() {
            return null;
        }

        /**
         * Each call creates a separate config from the builder's current values.
         */
        public StyleConfig build() {
            return new DefaultStyleConfig(this);
        }
    }
}

/*
 * Creates a CheckedBulletSpan that draws the stored drawable. It uses the config's client and the
 * CHECKED render property, which defaults to false when absent.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableFactory implements SpanProvider {
    public final Drawable drawable;

    public DrawableFactory(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Object createSpan(ConfigHolder2 config, RenderProperties renderProps) {
        return new CheckedBulletSpan(config.getClient(), this.drawable, CheckedStateProps.CHECKED.getOrDefault(renderProps, Boolean.FALSE).booleanValue());
    }
}

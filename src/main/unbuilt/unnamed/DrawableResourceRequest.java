/*
 * Transition options whose transition comes from a drawable resource ID. ofResource and
 * setResourceId wrap the ID in a DrawableTransitionFactory.Builder, build it and pass the result
 * to transition. equals also requires the other object to be this class. hashCode keeps the
 * superclass value, so equal objects hash alike.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResourceRequest extends TransitionOptions<DrawableResourceRequest, Drawable> {
    public static DrawableResourceRequest ofResource(int i) {
        return new DrawableResourceRequest().setResourceId(i);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DrawableResourceRequest) && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public DrawableResourceRequest setResourceId(int i) {
        return setTransformBuilder(new DrawableTransitionFactory.Builder(i));
    }

    public DrawableResourceRequest setTransformBuilder(DrawableTransitionFactory.Builder builder) {
        return setTransform(builder.build());
    }

    public DrawableResourceRequest setTransform(DrawableTransitionFactory drawableTransitionFactory) {
        return transition(drawableTransitionFactory);
    }
}

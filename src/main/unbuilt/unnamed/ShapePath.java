/*
 * Holds one named shape of a Lottie model: its name, an index, the animatable shape and a hidden
 * flag. toContent turns it into a ShapePathContent bound to the given drawable and layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapePath implements ContentModelSpec {
    public final boolean hidden;
    public final int index;
    public final String name;
    public final AnimatableShape shape;

    public ShapePath(String name, int index, AnimatableShape shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public DrawableContent toContent(LottieDrawable lottieDrawable, LottieComposition2 lottieComposition2, com.airbnb.lottie.model.layer.ua layer) {
        // Each call builds a new content object that refers back to this model.
        return new ShapePathContent(lottieDrawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public AnimatableShape getShape() {
        return this.shape;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public String toString() {
        // Only name and index appear in the text; shape and hidden are left out.
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }
}

/*
 * Holds, in final fields, a rectangle shape description for Lottie animation models: a name, an
 * animatable position and size, and hidden and reversed flags. Its only behavior is createContent,
 * which builds a RectangleContent from the drawable, the layer and this shape.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentModel {
    public final boolean hidden;
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final boolean reversed;
    public final AnimatableFloatValue size;

    /**
     * Arguments map in order to name, position, size, hidden and reversed; swapping the two
     * booleans would still compile.
     */
    public RectangleShape(String str, AnimatableValue<PointF, PointF> animatableValue, AnimatableFloatValue animatableFloatValue, boolean z, boolean z2) {
        this.name = str;
        this.position = animatableValue;
        this.size = animatableFloatValue;
        this.hidden = z;
        this.reversed = z2;
    }

    /**
     * The composition argument is not used; only the drawable, the layer and this model reach
     * RectangleContent.
     */
    @Override
    public Content createContent(LottieDrawable lottieDrawable, LottieComposition lottieComposition, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return new RectangleContent(lottieDrawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return this.position;
    }

    public AnimatableFloatValue getSize() {
        return this.size;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}

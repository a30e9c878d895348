/*
 * Lottie content model that pairs a name with an animatable float value. toContent turns it into a
 * TrimPathContent for the given drawable and layer, passing this model along.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapeAnimatableContent implements ContentModel {
    public final String name;
    public final AnimatablePathValue<Float, Float> floatAnimation;

    public AnimatablePathValue<Float, Float> getFloatAnimation() {
        return floatAnimation;
    }

    public String getName() {
        return name;
    }

    public ShapeAnimatableContent(String name, AnimatablePathValue<Float, Float> animatablefloat) {
        this.name = name;
        floatAnimation = animatablefloat;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, LottieComposition2 composition, com.airbnb.lottie.model.layer.ua layer) {
        return new TrimPathContent(lottieDrawable, layer, this);
    }
}

/*
 * Draws a Lottie shape stroke whose colour and optional colour filter can be animated. The
 * constructor passes the stroke's cap, join and other stroke values up to BaseStrokeContent. It
 * then keeps the stroke's name, hidden flag and colour animation, listens to that animation, and
 * passes it to layer.uj. draw sets the paint's colour, and its filter when one exists, before
 * handing off to the base draw. addValueCallback lets callers override the colour, or install,
 * replace or clear a colour-filter animation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

public class StrokeLayer extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final BaseLayer layer;

    public StrokeLayer(LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke) {
        super(drawable, layer, stroke.ub().toPaintCap(), stroke.ue().toPaintJoin(), stroke.ug(), stroke.ui(), stroke.uj(), stroke.uf(), stroke.ud());
        this.layer = layer;
        name = stroke.uh();
        hidden = stroke.uk();
        colorAnimation = stroke.uc().ua();
        // Registering this object as a listener means each change of the colour animation reaches
        // this content.
        colorAnimation.addUpdateListener(this);
        layer.uj(colorAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, com.airbnb.lottie.utils.ua parentBounds) {
        // A hidden stroke skips drawing completely, the base class draw included.
        if (!this.hidden) {
            // The colour animation must be a ColorKeyframe; its current int value becomes the
            // paint colour.
            this.paint.setColor(((ColorKeyframe) this.colorAnimation).getIntValue());
            BaseKeyframeAnimation baseKeyframeAnimation = this.colorFilterAnimation;
            if (baseKeyframeAnimation != null) {
                // When there is no filter animation, the paint's colour filter is not changed
                // here.
                this.paint.setColorFilter((ColorFilter) baseKeyframeAnimation.getValue());
            }
            super.draw(canvas, parentMatrix, parentAlpha, parentBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Properties are matched by identity against the LottieProperty constants.
        if (property == LottieProperty.COLOR) {
            this.colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            BaseKeyframeAnimation baseKeyframeAnimation = this.colorFilterAnimation;
            if (baseKeyframeAnimation != null) {
                // Any existing filter animation is handed to layer.h before it is replaced or
                // cleared.
                this.layer.h(baseKeyframeAnimation);
            }
            // A null callback only drops the filter animation; no new one is created.
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            // Wraps the callback in a StaticKeyframe, listens to it, and passes it to layer.uj,
            // the same way as the colour animation.
            StaticKeyframe staticKeyframe = new StaticKeyframe(callback);
            this.colorFilterAnimation = staticKeyframe;
            staticKeyframe.addUpdateListener(this);
            this.layer.uj(this.colorFilterAnimation);
        }
    }
}

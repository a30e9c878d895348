/*
 * Draws a Lottie layer as a filled rectangle, from the origin to the values of layer.ur() and
 * layer.uq(), in the color from layer.up(). uf maps that rectangle through the inherited matrix to
 * report bounds. uu maps the four corners through the parent matrix into a path and fills it.
 * Callbacks set through uh can replace the fill color or add a color filter. The final alpha
 * combines the parent alpha, the alpha of the base color, and a percentage read from ux.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

public class SolidLayer extends com.airbnb.lottie.model.layer.ua {
    public final RectF rect = new RectF();
    public final Paint paint = new LayerPaint();
    /**
     * Four corner x,y pairs, overwritten and reused on each draw.
     */
    public final float[] points = new float[8];
    public final Path path = new Path();
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final Layer layer;

    public SolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.layer = layerModel;
        // The paint starts fully transparent; uu sets the real alpha before every fill.
        this.paint.setAlpha(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(layerModel.up());
    }

    @Override
    public void uf(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.uf(outBounds, parentMatrix, applyParents);
        // Bounds are the layer rectangle mapped by uo, replacing whatever the superclass wrote
        // into outBounds.
        this.rect.set(0.0F, 0.0F, this.layer.ur(), this.layer.uq());
        this.uo.mapRect(this.rect);
        outBounds.set(this.rect);
    }

    @Override
    public <T> void uh(T property, @Nullable LottieValueCallback<T> callback) {
        super.uh(property, callback);
        // Property keys are compared by reference, so only these exact constants match.
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new StaticKeyframe<>(callback);
            }
        } else if (property == LottieProperty.COLOR) {
            if (callback == null) {
                this.opacityAnimation = null;
                // Clearing the COLOR callback puts the layer's own color back on the paint at
                // once.
                this.paint.setColor(this.layer.up());
            } else {
                // The callback's value becomes the paint color in uu.
                this.opacityAnimation = new StaticKeyframe<>(callback);
            }
        }

    }

    @Override
    public void uu(@NonNull Canvas canvas, @NonNull Matrix parentMatrix, int parentAlpha, @Nullable com.airbnb.lottie.utils.ua shadowRenderer) {
        // Holds only the alpha byte of the base color. If that alpha is zero, nothing is drawn,
        // even when a COLOR callback is set.
        int color = Color.alpha(this.layer.up());
        if (color != 0) {
            Integer opacity = null;
            BaseKeyframeAnimation<Integer, Integer> colorAnimation = this.opacityAnimation;
            if (colorAnimation != null) {
                opacity = colorAnimation.getValue();
            }

            if (opacity != null) {
                this.paint.setColor(opacity);
            } else {
                this.paint.setColor(this.layer.up());
            }

            // Treated as a percentage; it is 100 when ux has no value.
            int alpha = this.ux.getValue() == null ? 100 : (Integer) this.ux.getValue().getValue();
            // The override color's own alpha is replaced here, since setAlpha follows setColor.
            // Example: parentAlpha 255, base alpha 128, percentage 50 gives 1 × (128/255 × 0.5) ×
            // 255 = 64.
            int paintAlpha = (int) (parentAlpha / 255.0F * (color / 255.0F * alpha / 100.0F) * 255.0F);
            this.paint.setAlpha(paintAlpha);
            // Without a shadow renderer, any shadow left on the shared paint from an earlier draw
            // is cleared.
            if (shadowRenderer != null) {
                shadowRenderer.ua(this.paint);
            } else {
                this.paint.clearShadowLayer();
            }

            BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilter = this.colorFilterAnimation;
            if (colorFilter != null) {
                this.paint.setColorFilter(colorFilter.getValue());
            }

            // The path is built only when something would be visible.
            if (paintAlpha > 0) {
                this.points[0] = 0.0F;
                this.points[1] = 0.0F;
                this.points[2] = this.layer.ur();
                this.points[3] = 0.0F;
                this.points[4] = this.layer.ur();
                this.points[5] = this.layer.uq();
                this.points[6] = 0.0F;
                this.points[7] = this.layer.uq();
                // Each corner is mapped separately, so rotation or skew in parentMatrix shapes the
                // quad instead of an axis-aligned rectangle.
                parentMatrix.mapPoints(this.points);
                this.path.reset();
                this.path.moveTo(this.points[0], this.points[1]);
                this.path.lineTo(this.points[2], this.points[3]);
                this.path.lineTo(this.points[4], this.points[5]);
                this.path.lineTo(this.points[6], this.points[7]);
                this.path.lineTo(this.points[0], this.points[1]);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
        }

    }
}

/*
 * Holds the keyframe animations of one transform: anchor point, position, scale, rotation, skew,
 * skew angle and three opacities, taken from the constructor's argument. It turns their current
 * values into a Matrix. setProgress passes one progress value to each non-null animation.
 * getMatrix composes position, rotation or auto-orientation, skew, scale and anchor into the
 * shared matrix field, and getMatrixForRatio builds a partial version scaled by a ratio.
 * applyValueCallback can replace or create animations, and fields it changes are seen only by
 * later calls to setListeners and addAnimationsToLayer, which read the fields when called.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public class AnimatableTransform {

    /**
     * Reused by getMatrix and getMatrixForRatio, which both reset it and return this same
     * instance, so a caller that keeps the result sees it overwritten by the next call.
     */
    public final Matrix matrix = new Matrix();
    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    /**
     * Has a wildcard key type; applyValueCallback's two per-axis position branches act only when
     * this is a dhb.
     */
    public BaseKeyframeAnimation<?, PointF> position;
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public BaseKeyframeAnimation<Float, Float> rotation;
    public v14 skew;
    /**
     * Read once at construction. When it is true, getMatrix ignores rotation and takes the angle
     * from the position path instead.
     */
    public final boolean autoOrient;

    /**
     * Scratch matrices for getMatrix's skew step: 1 and 3 are rotations in opposite directions and
     * 2 is a shear, combined as 3 × 2 × 1.
     */
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    /**
     * Nine-entry buffer in the row-major order Matrix.setValues expects, refilled for each skew
     * matrix.
     */
    public final float[] matrixValues;
    public v14 skewAngle;

    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    public BaseKeyframeAnimation<?, Float> endOpacity;

    /**
     * Each animation field is null when the matching part of the argument is absent; opacity stays
     * at its default null in the same case. No listeners are registered and nothing is attached to
     * a layer here; those happen through separate calls.
     */
    public AnimatableTransform(gn transform) {
        anchorPoint = transform.uc() == null ? null : transform.uc().ua();
        position = transform.uf() == null ? null : transform.uf().ua();
        scale = transform.uh() == null ? null : transform.uh().ua();
        rotation = transform.ug() == null ? null : transform.ug().ua();
        skew = transform.ui() == null ? null : transform.ui().ua();
        autoOrient = transform.ul();
        // The skew matrices and the 9-value buffer are allocated in both cases, since a skew value
        // callback may add skew later. getMatrix reads them only inside its skew branch.
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            matrixValues = new float[9];
        } else {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            matrixValues = new float[9];
        }
        // Read after skew; getMatrix uses it only when skew is non-null.
        skewAngle = transform.uj() == null ? null : transform.uj().ua();

        if (transform.ue() != null) {
            opacity = transform.ue().ua();
        }
        if (transform.uk() != null) {
            startOpacity = transform.uk().ua();
        } else {
            startOpacity = null;
        }
        if (transform.ud() != null) {
            endOpacity = transform.ud().ua();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Passes all nine fields to baseLayer.uj in a fixed order, null ones included, whereas
     * setListeners skips nulls.
     */
    public void addAnimationsToLayer(BaseLayer baseLayer) {
        baseLayer.uj(opacity);
        baseLayer.uj(startOpacity);
        baseLayer.uj(endOpacity);
        baseLayer.uj(anchorPoint);
        baseLayer.uj(position);
        baseLayer.uj(scale);
        baseLayer.uj(rotation);
        baseLayer.uj(skew);
        baseLayer.uj(skewAngle);
    }

     /**
      * Registers the same listener on each non-null animation. Fields that are null at this point
      * get no listener, including any that applyValueCallback creates afterwards.
      */
     public void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.ua(listener);
        }
        if (startOpacity != null) {
            startOpacity.ua(listener);
        }
        if (endOpacity != null) {
            endOpacity.ua(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.ua(listener);
        }
        if (position != null) {
            position.ua(listener);
        }
        if (scale != null) {
            scale.ua(listener);
        }
        if (rotation != null) {
            rotation.ua(listener);
        }
        if (skew != null) {
            skew.ua(listener);
        }
        if (skewAngle != null) {
            skewAngle.ua(listener);
        }
    }

    /**
     * Matches property by reference against LottieProperty constants. An existing animation
     * receives the callback through its uo. A missing anchor, position, scale, rotation or opacity
     * is created as a rod from the callback plus a default: the origin PointF, a new ScaleXY,
     * rotation 0, or opacity 100. Returns true when a branch handled the property and false
     * otherwise.
     */
    public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == LottieProperty.uf) {
            if (anchorPoint == null) {
                anchorPoint = new rod(callback, new PointF());
            } else {
                anchorPoint.uo((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.ug) {
            if (position == null) {
                position = new rod(callback, new PointF());
            } else {
                position.uo((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.uh
                && position instanceof dhb) {
            ((dhb) position).ut((LottieValueCallback) callback);
        } else if (property == LottieProperty.ui
                && position instanceof dhb) {
            ((dhb) position).uu((LottieValueCallback) callback);
        } else if (property == LottieProperty.uo) {
            if (scale == null) {
                scale = new rod(callback, new ScaleXY());
            } else {
                scale.uo((LottieValueCallback<ScaleXY>) callback);
            }
        } else if (property == LottieProperty.up) {
            if (rotation == null) {
                rotation = new rod(callback, 0f);
            } else {
                rotation.uo((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.uc) {
            if (opacity == null) {
                opacity = new rod(callback, 100);
            } else {
                opacity.uo((LottieValueCallback<Integer>) callback);
            }
        }  else if (property == LottieProperty.c) {
            if (startOpacity == null) {
                startOpacity = new rod(callback, 100f);
            } else {
                startOpacity.uo((LottieValueCallback<Float>) callback);
            }
        }  else if (property == LottieProperty.d) {
            if (endOpacity == null) {
                endOpacity = new rod(callback, 100f);
            } else {
                endOpacity.uo((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.uq) {
            // skew and skewAngle are created as v14 with a single keyframe of 0, and then always
            // receive the callback through uo, whether they are new or existing.
            if (skew == null) {
                skew = new v14(Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skew.uo((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.ur) {
            if (skewAngle == null) {
                skewAngle = new v14(Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skewAngle.uo((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Zeroes the whole buffer so entries the next skew matrix does not set, such as the translate
     * entries 2 and 5 and the perspective entries 6 and 7, start at 0.
     */
    public final void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = (float) 0;
        }
    }

    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * The pre-operations compose so that a point is mapped first by the anchor offset, then by
     * scale, skew, rotation and finally position. Example: anchor (5,5), scale 2, position
     * (10,20), no rotation or skew: the point (5,5) goes to (0,0), stays at (0,0) after scaling,
     * and ends at (10,20), so the anchor lands on the position.
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = this.position.uh();
            // A zero or null value skips the call, leaving the matrix unchanged for this step.
            if (position != null && (position.x != 0 || position.y != 0)) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        // With autoOrient set, the rotation field is not used at all, and a null position means no
        // rotation is applied.
        if (autoOrient) {
            if (position != null) {
                // Sample the position slightly ahead to rotate along the direction of motion
                float x = position.uf();
                PointF position1 = this.position.uh();
                float x1 = position1.x;
                float y1 = position1.y;
                this.position.un(x + 0.0001f);
                PointF position2 = this.position.uh();
                this.position.un(x);
                // atan2 of the step between the two samples gives the direction of travel in
                // degrees; for example, a step of (1,1) gives 45.
                float rotate = (float) Math.toDegrees(Math.atan2(position2.y - y1, position2.x - x1));
                matrix.preRotate(rotate);
            }
        } else if (rotation != null) {
            float rotationValue;
            if (rotation instanceof rod) {
                rotationValue = rotation.uh();
            } else {
                rotationValue = ((v14)rotation).ur();
            }
            if (rotationValue != 0) {
                matrix.preRotate(rotationValue);
            }
        }
        if (skew != null) {
            // The skew angle value is taken as degrees. Local skewAngle holds cos(90−a), which is
            // sin a, and mCos holds sin(90−a), which is cos a. A null skewAngle gives 0 and 1, the
            // same as an angle of 0.
            float skewAngle = this.skewAngle == null ? 0 : (float) Math.cos(Math.toRadians((double) (-this.skewAngle.ur() + 90)));
            float mCos = this.skewAngle == null ? 1 : (float) Math.sin(Math.toRadians((double) (-this.skewAngle.ur() + 90)));
            // skewMatrix2 shears by the tangent of skew's value in degrees; for example, 45 gives
            // a shear factor of 1.
            float aTan = (float) Math.tan(Math.toRadians((double) skew.ur()));
            this.resetMatrixValues();
            this.matrixValues[0] = skewAngle;
            this.matrixValues[1] = mCos;
            this.matrixValues[3] = (float) (-mCos);
            this.matrixValues[4] = skewAngle;
            this.matrixValues[8] = (float) 1;
            this.skewMatrix1.setValues(this.matrixValues);
            this.resetMatrixValues();
            this.matrixValues[0] = (float) 1;
            this.matrixValues[3] = aTan;
            this.matrixValues[4] = (float) 1;
            this.matrixValues[8] = (float) 1;
            this.skewMatrix2.setValues(this.matrixValues);
            this.resetMatrixValues();
            this.matrixValues[0] = skewAngle;
            this.matrixValues[1] = (float) (-mCos);
            this.matrixValues[3] = mCos;
            this.matrixValues[4] = skewAngle;
            this.matrixValues[8] = (float) 1;
            this.skewMatrix3.setValues(this.matrixValues);
            // skewMatrix2 becomes 2 × 1 and skewMatrix3 becomes 3 × 2 × 1, so a point is rotated
            // by matrix 1, sheared, and rotated back by matrix 3. The result is a shear along the
            // axis set by the skew angle.
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }

        if (scale != null) {
            ScaleXY scale = this.scale.uh();
            // A scale of exactly 1 on both axes is skipped as a no-op.
            if (scale != null && (scale.ub() != 1 || scale.uc() != 1)) {
                matrix.preScale(scale.ub(), scale.uc());
            }
        }
        if (anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.uh();
            if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0)) {
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return matrix;
    }

    /**
     * Builds a partial transform for ratio. Position is multiplied by ratio, each scale factor is
     * raised to the power ratio, and rotation is multiplied by ratio around the anchor point, or
     * the origin if there is none. Skew and the anchor offset are not applied. Example: position
     * (10,20), scale (4,1), rotation 90 and ratio 0.5 give a translation of (5,10), a scale of
     * (2,1) and a 45-degree turn. Ratio 0 gives no translation, scale 1 and no rotation.
     */
    public Matrix getMatrixForRatio(float ratio) {
        PointF position = this.position == null ? null : this.position.uh();
        ScaleXY scale = this.scale == null ? null : this.scale.uh();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * ratio, position.y * ratio);
        }
        if (scale != null) {
            double pow = Math.pow(scale.ub(), (double)ratio);
            double pow2 = Math.pow(scale.uc(), (double)ratio);
            matrix.preScale((float)pow, (float)pow2);
        }
        if (rotation != null) {
            float floatValue = rotation.uh();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.uh();
            matrix.preRotate(floatValue * ratio, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
        }
        return matrix;
    }

    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Passes progress to un on each non-null animation, in the same field order that
     * addAnimationsToLayer uses.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.un(progress);
        }
        if (startOpacity != null) {
            startOpacity.un(progress);
        }
        if (endOpacity != null) {
            endOpacity.un(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.un(progress);
        }
        if (position != null) {
            position.un(progress);
        }
        if (scale != null) {
            scale.un(progress);
        }
        if (rotation != null) {
            rotation.un(progress);
        }
        if (skew != null) {
            skew.un(progress);
        }
        if (skewAngle != null) {
            skewAngle.un(progress);
        }
    }
}

/*
 * Stores transform parameters sampled from keyframe or animated sources and applies them to a
 * point in place. Each setter samples its sources at the given time and leaves a field unchanged
 * when its source is null. transformPoint reads all six fields.
 */
package unnamed;

public class PointTransform {
    public float scaleX; // X 轴缩放比例
    public float scaleY; // Y 轴缩放比例
    public float translateX; // X 轴平移量
    public float translateY; // Y 轴平移量
    public float rotation; // 旋转值（度数）
    public float angle; // 旋转角度（度数）

    /**
     * 应用变换到点
     * @param param1 x 坐标
     * @param param2 y 坐标
     * @param param3 宽度因子
     * @param param4 高度因子
     * @param param5 要变换的点数组 [x, y]
     */
    public void transformPoint(float param1, float param2, int param3, int param4, float[] param5) {
        float f1 = param5[0];
        float f2 = param5[1];

        // Maps the 0..1 inputs to -1..1: 0 gives -1, 0.5 gives 0 and 1 gives 1.
        float f3 = (param1 - 0.5F) * 2.0F;
        float f4 = (param2 - 0.5F) * 2.0F;

        f1 += translateX;
        f2 += translateY;

        // Scale adds an offset proportional to the centered position instead of multiplying the
        // point: scaleX 10 with param1 at 1 adds 10 to x.
        f1 += scaleX * f3;
        f2 += scaleY * f4;

        float f5 = (float) Math.toRadians(angle);
        float f6 = (float) Math.toRadians(rotation);

        // The rotation, in radians, scales a sin/cos mix of the size-weighted offsets. With angle
        // 0, rotation 90 (about 1.571), param3 10, param4 20 and both centered values at 1, x
        // gains -31.42 and y gains 15.71.
        f1 += f6 * ((float) ((-param3 * f3 * Math.sin(f5)) - (param4 * f4 * Math.cos(f5))));
        f2 += f6 * ((float) ((param3 * f3 * Math.cos(f5)) - (param4 * f4 * Math.sin(f5))));

        param5[0] = f1;
        param5[1] = f2;
    }

    /**
     * 重置平移、缩放和旋转值为 0（angle 保持不变）
     */
    public void reset() {
        rotation = 0.0F;
        translateY = 0.0F;
        translateX = 0.0F;
        scaleY = 0.0F;
        scaleX = 0.0F;
    }

    /**
     * Sets rotation only, so angle keeps its old value; setRotationAnimated sets both.
     */
    public void setRotation(KeyframeSet keyframes, float time) {
        if (keyframes != null) {
            rotation = keyframes.getValue(time);
        }
    }

    public void setRotationAnimated(AnimatedFloatValue animatedFloatValue, float time) {
        if (animatedFloatValue != null) {
            rotation = animatedFloatValue.getValue(time);
            angle = animatedFloatValue.getAngle(time);
        }
    }

    public void setScale(KeyframeSet keyframesX, KeyframeSet keyframesY, float time) {
        if (keyframesX != null) {
            scaleX = keyframesX.getValue(time);
        }
        if (keyframesY != null) {
            scaleY = keyframesY.getValue(time);
        }
    }

    public void setScaleAnimated(AnimatedFloatValue animatedFloatValueX, AnimatedFloatValue animatedFloatValueY, float time) {
        if (animatedFloatValueX != null) {
            scaleX = animatedFloatValueX.getValue(time);
        }
        if (animatedFloatValueY != null) {
            scaleY = animatedFloatValueY.getValue(time);
        }
    }

    public void setTranslation(KeyframeSet keyframesX, KeyframeSet keyframesY, float time) {
        if (keyframesX != null) {
            translateX = keyframesX.getValue(time);
        }
        if (keyframesY != null) {
            translateY = keyframesY.getValue(time);
        }
    }

    public void setTranslationAnimated(AnimatedFloatValue animatedFloatValueX, AnimatedFloatValue animatedFloatValueY, float time) {
        if (animatedFloatValueX != null) {
            translateX = animatedFloatValueX.getValue(time);
        }
        if (animatedFloatValueY != null) {
            translateY = animatedFloatValueY.getValue(time);
        }
    }
}

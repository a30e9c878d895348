/*
 * Wraps another SpriteFactory and scales each drawable it creates to a fraction of a reference
 * size taken from the context. Each spec string is parsed into an index and a coefficient. A spec
 * that does not yield exactly two numbers, including null, disables that axis.
 */
package unnamed;

public class RatioScaledFilter extends SpriteFactory {

    public SpriteFactory source;
    public boolean min;
    public int li;
    public float lc;
    public int ri;
    public float rc;

    public RatioScaledFilter(SpriteFactory source, String s1, String s2, boolean min) {
        this.id = source.id;
        this.source = source;
        this.min = min;

        if (s1 == null) {
            s1 = "";
        }
        if (s2 == null) {
            s2 = "";
        }

        float[] vec = Dimensions.parse(s1);
        float[] vec1 = Dimensions.parse(s2);

        // -1 marks an axis as disabled, and create checks li and ri for it.
        if (vec.length != 2) {
            li = -1;
        } else {
            li = (int) vec[0];
            lc = vec[1];
        }
        if (vec1.length != 2) {
            ri = -1;
            return;
        }
        ri = (int) vec1[0];
        rc = vec1[1];
    }

    // 按参考尺寸计算两轴缩放比例；只给出一轴时两轴共用同一比例，min 为 true 时取较小者
    @Override
    public BaseDrawable create(Context2 context) {
        BaseDrawable drawable = source.create(context);
        // With both axes disabled, the source drawable is returned unwrapped.
        if (li == -1 && ri == -1) {
            return drawable;
        }
        double d = 0.0D;
        double d1 = 0.0D;
        if (li != -1 && ri != -1) {
            // For example, lc 0.5, a reference size of 800 and a width of 200 give d = 2.0. With
            // min set, both axes take the smaller ratio, which keeps the aspect ratio.
            d = (lc * Dimensions.referenceSize(li, context)) / drawable.width;
            d1 = (rc * Dimensions.referenceSize(ri, context)) / drawable.height;
            if (min) {
                d = Math.min(d, d1);
                d1 = d;
            }
        } else if (li != -1 && ri == -1) {
            d = d1 = (lc * Dimensions.referenceSize(li, context)) / drawable.width;
        } else {
            d = d1 = (rc * Dimensions.referenceSize(ri, context)) / drawable.height;
        }
        return new ScaledSample(drawable, d, d1);
    }

    @Override
    public int getWidth() {
        // Reports the source's unscaled size, not the scaled one.
        return source.getWidth();
    }

    @Override
    public int getHeight() {
        return source.getHeight();
    }
}

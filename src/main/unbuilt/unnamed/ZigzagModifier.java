/*
 * Builds a path of count waves with a gap between each pair, sized from the unit the context
 * measures, or an empty stub when count is zero. getLength gives the unit times (3 × count − 2);
 * for example, a count of 3 gives 7 units, and a count of 1 gives 1.
 */
package unnamed;

public class ZigzagModifier extends SpriteFactory {
    public int count;
    public float amplitude;
    public float width;

    public ZigzagModifier(int count) {
        this.count = count;
    }

    @Override
    public BaseDrawable createPath(Context2 context) {
        BaseDrawable result;
        if (this.count != 0) {
            float columnSize = context.getMeasurer().measure(context.getMeasureUnit());
            // A single segment instance is added to the group count times, and it is built from
            // amplitude and width as they stand at this call.
            LayoutSegment wave = new LayoutSegment(this.amplitude, columnSize, this.width);
            // Each gap is two units long, so with count 3 the group holds wave, gap, wave, gap,
            // wave.
            LayoutHelperStub space = new LayoutHelperStub(columnSize * 2.0f, 0.0f, 0.0f, 0.0f);
            SpriteGroup spriteGroup = new SpriteGroup();
            // waves separated by gaps, with no gap after the last wave
            for (int i = 0; i < this.count - 1; i++) {
                spriteGroup.add(wave);
                spriteGroup.add(space);
            }
            int i2 = this.count;
            // A negative count skips both the loop and this add, leaving an empty group.
            if (i2 > 0) {
                spriteGroup.add(wave);
            }
            result = spriteGroup;
        } else {
            result = new LayoutHelperStub(0.0f, 0.0f, 0.0f, 0.0f);
        }
        return result;
    }

    public float getLength(Context2 context) {
        if (this.count != 0) {
            return context.getMeasurer().measure(context.getMeasureUnit()) * ((this.count * 3) - 2);
        }
        return 0.0f;
    }

    /**
     * Takes effect only in segments built by later createPath calls.
     */
    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}

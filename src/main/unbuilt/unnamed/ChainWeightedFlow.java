/*
 * Lays the chain's elements out as one row, each wrapped to the context's maximum width, with a
 * spacer between neighbours. Each element's alignment falls back to a default chosen by its
 * position and by gravity. An unbounded width or gravity 2 hands the whole chain to InlineChain
 * instead.
 */
package unnamed;

public class ChainWeightedFlow extends WeightedDrawable {
    public Chain chain;
    public int gravity;
    public boolean leftToRight;
    public static Spacer LINEAR_PATH = new Spacer(1, 0.0f, 1.0f, 0.0f);

    public ChainWeightedFlow(boolean leftToRight, Chain chain, int gravity) {
        this.leftToRight = leftToRight;
        this.chain = chain;
        this.gravity = gravity;
    }

    @Override
    public BaseDrawable computePath(Context2 context) {
        int index = 1;
        float width = context.getMaxWidth();
        if (width == Float.POSITIVE_INFINITY || this.gravity == 2) {
            return new InlineChain(this.leftToRight, this.chain, "").computePath(context);
        }
        ListLayout row = new ListLayout();
        // Only the first entry of each chain row is read, and row 0 must exist.
        WeightedDrawable weightedDrawable = this.chain.rows.get(0).get(0);
        // Defaults: the first element gets 2 under gravity 1, else 0; the last gets 2 under
        // gravity 1, else 1; middle elements always get 2.
        int firstAlignment = this.gravity == 1 ? 2 : 0;
        // an alignment of -1 means the element leaves it to the flow
        if (weightedDrawable.alignment != -1) {
            firstAlignment = weightedDrawable.alignment;
        }
        row.add(new SpriteGroup(weightedDrawable.computePath(context), width, firstAlignment));
        // Built once, and the same object is reused for every gap.
        BaseDrawable staticPath = LINEAR_PATH.computePath(context);
        // Covers indexes 1 to count-2. With count 3 the row becomes element 0, spacer, element 1,
        // spacer, element 2; with count 1 no spacer is added.
        while (index < this.chain.count - 1) {
            WeightedDrawable weightedDrawable2 = this.chain.rows.get(index).get(0);
            int alignment = weightedDrawable2.alignment == -1 ? 2 : weightedDrawable2.alignment;
            row.add(staticPath);
            row.add(new SpriteGroup(weightedDrawable2.computePath(context), width, alignment));
            index++;
        }
        if (this.chain.count > 1) {
            WeightedDrawable weightedDrawable3 = this.chain.rows.get(this.chain.count - 1).get(0);
            int lastAlignment = this.gravity == 1 ? 2 : 1;
            if (weightedDrawable3.alignment != -1) {
                lastAlignment = weightedDrawable3.alignment;
            }
            row.add(staticPath);
            row.add(new SpriteGroup(weightedDrawable3.computePath(context), width, lastAlignment));
        }
        // Height and depth are both set to their mean, so height 10 and depth 4 both become 7.
        float center = (row.getDepth() + row.getHeight()) / 2.0f;
        row.setHeight(center);
        row.setDepth(center);
        return row;
    }
}

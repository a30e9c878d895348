/*
 * Builds a ListLayout with type 0xD that holds one LayoutSegment. The segment is made from the
 * context's value, converted by the context's converter, together with the stored x and y offsets.
 */
package unnamed;

public class OffsetDrawNode extends SpriteFactory {
    public float offsetX;
    public float offsetY;

    @Override
    public BaseDrawable create(Context2 context) {
        float i = context.getConverter().convert(context.getValue());
        LayoutSegment segment = new LayoutSegment(i, offsetX, offsetY, false);
        ListLayout layout = new ListLayout();
        layout.add(segment);
        layout.type = 0xD;
        return layout;
    }

    public void setOffsetY(float val) {
        offsetY = val;
    }

    public void setOffsetX(float val) {
        offsetX = val;
    }
}

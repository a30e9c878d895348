/*
 * Builds a box that places a start box, an arrow and an end box in one ListLayout, separated by
 * spacing. The start border and its padding are built with context.supStyle(), the end ones with
 * context.subStyle(). The arrow and both border boxes are sized to one shared target, the layout's
 * height and depth are then re-split around the arrow, and the result is wrapped to its width plus
 * spacing.
 */
package unnamed;

public class BorderedPaddingElement extends SpriteFactory {

    public SpriteFactory startBorder;

    public SpriteFactory endBorder;

    public boolean fillParent;

    public BorderedPaddingElement(SpriteFactory startBorder, SpriteFactory endBorder, boolean fillParent) {
        this.startBorder = startBorder;
        this.endBorder = endBorder;
        this.fillParent = fillParent;
    }

    @Override
    public BaseDrawable createBox(Context2 context) {
        // A missing border becomes a zero-sized LayoutHelperStub, so the size arithmetic below
        // runs unchanged when one or both borders are null.
        BaseDrawable startDrawable = startBorder != null ? startBorder.createBox(context.supStyle()) : new LayoutHelperStub(0f, 0f, 0f, 0f);
        BaseDrawable endDrawable = endBorder != null ? endBorder.createBox(context.subStyle()) : new LayoutHelperStub(0f, 0f, 0f, 0f);

        BaseDrawable startPadding = new SpacingElement(0, 1.5f, 0f, 0f).createBox(context.supStyle());
        BaseDrawable endPadding = new SpacingElement(0, 1.5f, 0f, 0f).createBox(context.subStyle());
        BaseDrawable spacing = new SpacingElement(5, 0f, 2f, 0f).createBox(context);

        // The target is the wider padded border: with start width 8, end width 4 and each padding
        // width 1.5, start gives 11 and end gives 7, so the target is 11.
        float targetHeight = Math.max(
                startDrawable.getWidth() + 2 * startPadding.getWidth(),
                endDrawable.getWidth() + 2 * endPadding.getWidth()
        );
        BaseDrawable arrowDrawable = ArrowGlyphs.create(fillParent, context, targetHeight);
        startDrawable = new SpriteGroup(startDrawable, targetHeight, 2);
        endDrawable = new SpriteGroup(endDrawable, targetHeight, 2);


        ListLayout columnLayout = new ListLayout();
        columnLayout.add(startDrawable);
        columnLayout.add(spacing);
        columnLayout.add(arrowDrawable);
        // The same spacing box is added twice, once on each side of the arrow.
        columnLayout.add(spacing);
        columnLayout.add(endDrawable);

        float c = columnLayout.getHeight() + columnLayout.getDepth();
        // Depth is set to spacing plus end border, the part below the arrow, and the remainder of the
        // total becomes height, keeping the overall extent unchanged. For a total of 10 and dwidth of
        // 4, depth is 4 and height 6.
        float dwidth = spacing.getHeight() + spacing.getDepth() + endDrawable.getHeight() + endDrawable.getDepth();
        columnLayout.setDepth(dwidth);
        columnLayout.setHeight(c - dwidth);


        float targetWidth = columnLayout.getWidth() + 2 * spacing.getHeight();
        return new SpriteGroup(columnLayout, targetWidth, 2);
    }

}

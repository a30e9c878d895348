/*
 * Both methods fill width beside arrow glyphs with alternating minus and spacer drawables. Whole
 * minus-plus-spacer pairs are added while another full pair still fits, then one horizontally
 * scaled minus absorbs the leftover. layoutArrowsSpan puts a left arrow first and a right arrow
 * last, or overlaps the two when they alone exceed maxWidth; layoutArrow stretches a single arrow
 * pointing either way. The three glyph factories load once at class initialization and are shared
 * by every call.
 */
package unnamed;

/**
 * Builds arrow drawables stretched to a given width with repeated minus glyphs.
 */
public class ArrowGlyphs {
    public static final SpriteFactory minusGlyph = SpriteLoader.load("minus");
    public static final SpriteFactory leftArrowGlyph = SpriteLoader.load("leftarrow");
    public static final SpriteFactory rightArrowGlyph = SpriteLoader.load("rightarrow");

    /**
     * Lay a left and a right arrow at the edges of the available width
     *
     * @param maxWidth    max used width
     */
    public static BaseDrawable layoutArrowsSpan(Context2 context, float maxWidth) {
        BaseDrawable arrow1 = leftArrowGlyph.createDrawable(context);
        BaseDrawable arrow2 = rightArrowGlyph.createDrawable(context);

        float arrowsWidth = arrow1.getWidth() + arrow2.getWidth();
        if (maxWidth < arrowsWidth) {
            // make them overlap if they don't fit
            SpriteGroup row = new SpriteGroup(arrow1);
            // The overlap is the excess width, capped at arrow1's width: arrows 6 and 6 wide in a
            // maxWidth of 8 give a stub argument of -min(4, 6) = -4.
            row.add(new LayoutHelperStub(-Math.min(arrowsWidth - maxWidth, arrow1.getWidth()), 0, 0, 0));
            row.add(arrow2);

            return row;
        } else {
            BaseDrawable minus = new LabeledFactory(minusGlyph,"").createDrawable(context);

            BaseDrawable sp = new SpacerFactory(5, -3.4f, 0, 0).createDrawable(context);
            float minusAndSpWidth = minus.getWidth() + sp.getWidth();
            float textWidth = sp.getWidth() * 2 + arrowsWidth;
            float pixelsLeft = maxWidth - textWidth;
            float pixelsLeftCur = 0;
            SpriteGroup row = new SpriteGroup();
            // With pixelsLeft 20 and pairs 6 wide, pairs go in at 0, 6 and 12, leaving 2 for the
            // scaled minus. Once any pair is added, the leftover stays above 0 and at most one
            // pair width.
            while (pixelsLeftCur < pixelsLeft - minusAndSpWidth) {
                row.add(minus);
                row.add(sp);
                pixelsLeftCur += minusAndSpWidth;
            }

            ScaledSample lastMinusScale = new ScaledSample(minus, (pixelsLeft - pixelsLeftCur) / minus.getWidth(), 1.0);

            row.add(lastMinusScale);

            // left arrow goes before all spaces and dashes
            row.insert(0,sp);
            row.insert(0, arrow1);

            row.add(sp);
            row.add(arrow2);
            return row;
        }
    }

    public static BaseDrawable layoutArrow(boolean left, Context2 context, float width) {
        BaseDrawable arrow = (left ? leftArrowGlyph : rightArrowGlyph).createDrawable(context);

        // Height and depth are saved before stretching so the finished row gets the arrow's height
        // and half its depth, as in the unstretched case.
        float offsetX = arrow.getHeight();
        float offsetY = arrow.getDepth();
        float arrowWidth = arrow.getWidth();

        if (width <= arrowWidth) {
            // arrow already fits, nothing to stretch
            arrow.setDepth(offsetY / 2.0f);
            return arrow;
        }

        BaseDrawable minus = new LabeledFactory(minusGlyph, "").createDrawable(context);

        BaseDrawable sp = new SpacerFactory(5, -4.0f, 0, 0).createDrawable(context);
        float minusAndSpWidth = minus.getWidth() + sp.getWidth();
        float textWidth = sp.getWidth() + arrowWidth;
        float pixelsLeftCur = 0;
        SpriteGroup row = new SpriteGroup();
        while (pixelsLeftCur < width - textWidth - minusAndSpWidth) {
            row.add(minus);
            row.add(sp);
            pixelsLeftCur += minusAndSpWidth;
        }

        // Only one spacer and one arrow are fixed here. For example, width 30 with fixed width 8,
        // pairs 6 wide and a 4-wide minus ends the loop at 18, giving (30 - 8 - 18) / 4 = 1.
        float lastScale = (width - textWidth - pixelsLeftCur) / minus.getWidth();

        row.add(new SpacerFactory(5, -2 * lastScale, 0, 0).createDrawable(context));
        row.add(new ScaledFactory(minusGlyph, lastScale, 1.0).createDrawable(context));
        // A left arrow and its own spacer go to the front; a right arrow goes last, after a spacer
        // whose second argument becomes more negative as lastScale grows.
        if (left) {
            row.insert(0, new SpacerFactory(5, -3.5f, 0, 0).createDrawable(context));
            row.insert(0, arrow);
        } else {
            row.add(new SpacerFactory(5, -2 * lastScale - 2f, 0, 0).createDrawable(context));
            row.add(arrow);
        }
        row.setDepth(offsetY / 2.0f);
        row.setHeight(offsetX);

        return row;
    }
}

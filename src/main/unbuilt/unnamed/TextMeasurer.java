/*
 * Chooses a glyph for a named delimiter, sized by a line count. fitText steps through larger
 * variants of the glyph. When the variants run out within maxLines steps, it asks
 * layoutWithinWidth for a glyph tall enough to cover maxLines rows of the letter A.
 * layoutWithinWidth grows variants until height plus depth reaches the target; if the glyph is
 * still short and extensible, it stacks the glyph's extension pieces.
 */
package unnamed;

public class TextMeasurer {
    public static BaseDrawable fitText(SpriteLoader line, Context2 context, int maxLines) {
        // More than 4 lines bypasses glyph lookup and uses the line's own box.
        if (maxLines > 4) {
            return line.createBox(context);
        }

        FontEngine layoutEngine = context.getFontEngine();
        int targetIndex = context.getStyleIndex();
        GlyphSpec seedGlyph = layoutEngine.getGlyph(line.getName(), targetIndex);

        // Step to larger variants while they exist, at most maxLines times.
        GlyphSpec glyphToTest = seedGlyph;
        int lineIndex = 1;
        while (true) {
            if (lineIndex > maxLines || !layoutEngine.hasLarger(glyphToTest)) {
                break;
            }
            glyphToTest = layoutEngine.getLarger(glyphToTest, targetIndex);
            lineIndex++;
        }

        // Example with maxLines 2: the seed has a larger variant v1 and v1 has none, so the loop
        // stops at lineIndex 2 and this branch runs. If v1 had a larger v2, the loop would end at
        // 3 and return v2. A maxLines of 0 or less returns the seed.
        if (lineIndex <= maxLines && !layoutEngine.hasLarger(glyphToTest)) {
            GlyphSpec letterGlyph = layoutEngine.getCharGlyph('A', "mathnormal", targetIndex);
            BaseDrawable rowDrawable = new GlyphDrawable(letterGlyph);
            float totalHeight = maxLines * (rowDrawable.getHeight() + rowDrawable.getDepth());
            return layoutWithinWidth(line.getName(), context, totalHeight);
        }

        return new GlyphDrawable(glyphToTest);
    }

    public static BaseDrawable layoutWithinWidth(
            String glyphIdentifier,
            Context2 context,
            float maxWidth
    ) {
        FontEngine layoutEngine = context.getFontEngine();
        int targetIndex = context.getStyleIndex();
        GlyphSpec baseGlyph = layoutEngine.getGlyph(glyphIdentifier, targetIndex);
        GlyphMetrics bounds = baseGlyph.getMetrics();
        // Despite their names, these hold the glyph's height and depth, and maxWidth is compared
        // with their sum.
        float totalWidthSoFar = bounds.getHeight();
        float totalHeightSoFar = bounds.getDepth();
        while (totalWidthSoFar + totalHeightSoFar < maxWidth
                && layoutEngine.hasLarger(baseGlyph)) {
            GlyphSpec nextGlyph = layoutEngine.getLarger(baseGlyph, targetIndex);
            baseGlyph = nextGlyph;
            bounds = baseGlyph.getMetrics();
            totalWidthSoFar = bounds.getHeight();
            totalHeightSoFar = bounds.getDepth();
        }
        // Returns the first variant whose height plus depth reaches maxWidth, or the largest
        // variant if it is not extensible.
        if (totalWidthSoFar + totalHeightSoFar >= maxWidth) {
            return new GlyphDrawable(baseGlyph);
        }
        if (!layoutEngine.isExtensible(baseGlyph)) {
            return new GlyphDrawable(baseGlyph);
        }
        // Pieces are added top, middle, bottom as present; the repeat piece is then inserted until
        // height plus depth strictly exceeds maxWidth.
        ListLayout list = new ListLayout();
        GlyphExtension leftRight = layoutEngine.getExtension(baseGlyph, targetIndex);
        if (leftRight.hasTop()) {
            GlyphSpec leftSide = leftRight.getTop();
            BaseDrawable leftDrawable = new GlyphDrawable(leftSide);
            list.add(leftDrawable);
        }
        boolean twoSided = leftRight.hasMiddle();
        if (twoSided) {
            GlyphSpec rightSide = leftRight.getMiddle();
            BaseDrawable rightDrawable = new GlyphDrawable(rightSide);
            list.add(rightDrawable);
        }
        if (leftRight.hasBottom()) {
            GlyphSpec horizontalStrut = leftRight.getBottom();
            BaseDrawable strutDrawable = new GlyphDrawable(horizontalStrut);
            list.add(strutDrawable);
        }
        GlyphSpec centerPiece = leftRight.getRepeat();
        BaseDrawable centerDrawable = new GlyphDrawable(centerPiece);
        // Insert the repeated piece until the stack exceeds the wanted size.
        while (true) {
            float currWidth = list.getHeight() + list.getDepth();
            if (currWidth > maxWidth) {
                break;
            }
            // With top, middle and bottom present, one pass turns [top, middle, bottom] into [top,
            // R, middle, R, bottom] by inserting at index 1 and then before the last child.
            if (leftRight.hasTop() && leftRight.hasBottom()) {
                list.insert(1, centerDrawable);
                if (twoSided) {
                    list.insert(list.getChildCount() - 1, centerDrawable);
                }
            } else if (leftRight.hasBottom()) {
                // With a bottom piece only, repeats stack in front of it at index 0.
                list.insert(0, centerDrawable);
            } else {
                list.add(centerDrawable);
            }
        }
        return list;
    }
}

/*
 * Modifier that decodes to a GroupIcon taken from an 'o' glyph at the context text size, with zero
 * offset and padding.
 */
package unnamed;

public class ByteDecoder extends BaseModifier {

    @Override
    public PathShape decode(DrawContext ctx) {
        PathShape img = new GlyphDrawable(ctx.getGlyphFactory().createGlyph('o', ctx.getTextSize()));
        return new GroupIcon(img.bounds, img.transform);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getPadding() {
        return 0;
    }
}

/*
 * Drawable text label whose layout bounds are scaled by size divided by 10. The constructor
 * derives height, depth and width from those bounds. draw scales the canvas by the same factor
 * around the layout's drawing and then reverses the scale and the translation.
 */
package unnamed;

public class SerifLabel extends BaseDrawable {
    public static FontSpec defaultFont = new FontSpec("Serif", 0, 10);
    public float fontSize;
    public TextLayout layout;

    public SerifLabel(String text, int style, float size) {
        this(text, style, size, defaultFont, true);
    }

    public SerifLabel(String text, int style, float size, FontSpec font, boolean z) {
        this.fontSize = size;
        TextLayout textLayout = new TextLayout(text, font.withStyle(style), null);
        this.layout = textLayout;
        Geometry bounds = textLayout.getBounds();
        // Bounds above the baseline have a negative y, so height is minus y scaled. For size 20
        // and y of -8, height is 16.
        this.height = ((-bounds.getY()) * size) / 10.0f;
        this.depth = ((bounds.getHeight() * size) / 10.0f) - this.height;
        this.width = ((bounds.getX() + bounds.getWidth() + 0.4f) * size) / 10.0f;
    }

    @Override
    public int getFontId() {
        return 0;
    }

    @Override
    public void draw(DrawScope g, float f, float f2) {
        beginDraw(g, f, f2);
        g.translate(f, f2);
        float f3 = this.fontSize;
        g.scale(f3 * 0.1d, f3 * 0.1d);
        this.layout.draw(g, 0, 0);
        float f4 = this.fontSize;
        g.scale(10.0f / f4, 10.0f / f4);
        g.translate(-f, -f2);
    }

    public static void setDefaultFamily(String str) {
        defaultFont = new FontSpec(str, 0, 10);
    }
}

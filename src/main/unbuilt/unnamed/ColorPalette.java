/*
 * Table of sized entries loaded once at class initialisation. tonalColor picks an entry through a
 * three-level index table and turns it into a box scaled by the context's font measure.
 */
package unnamed;

public class ColorPalette {

    public static ColorPalette[] palettes;
    public static final int[][][] toneIndices;

    static {
        // Both tables come from one loader instance and are filled before any static method can
        // run.
        PaletteTableLoader source = new PaletteTableLoader();
        palettes = source.loadPalettes();
        toneIndices = source.loadToneIndices();
    }

    public final float width;
    public final float rgba;
    public final float depth;
    public final String name;

    public ColorPalette(float width, float rgba, float depth, String name) {
        this.width = width;
        this.rgba = rgba;
        this.depth = depth;
        this.name = name;
    }

    public static BaseDrawable tonalColor(int colorIndex, int toneIndex, Context2 context) {
        // Indices above 7 fall back to 0, which keeps them within the first eight rows of
        // toneIndices.
        colorIndex = colorIndex > 7 ? 0 : colorIndex;
        toneIndex = toneIndex > 7 ? 0 : toneIndex;

        // The style is halved by integer division, so styles 2 and 3 both read column 1.
        int paletteIndex = toneIndices[colorIndex][toneIndex][context.getStyle() / 2];
        ColorPalette palette = palettes[paletteIndex];
        return palette.toColor(context);
    }

    public final BaseDrawable toColor(Context2 context) {
        FontMeasure measure = context.getFontMeasure();
        float factor = measure.scaleFor(context.getStyle(), measure.getFontId());
        // Each dimension is divided by 18, then multiplied by the font factor; for example, width
        // 9 with factor 2 gives 1.0.
        return new FixedSizeBox((width / 18f) * factor, (rgba / 18f) * factor, (depth / 18f) * factor);
    }

    public String getName() {
        return name;
    }
}

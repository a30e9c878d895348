/*
 * Wraps another factory's drawable with a cedilla glyph: the inner drawable, a spacer of 0.4 ex
 * and the glyph group go into one ListLayout, whose position and extent are then reset from the
 * inner drawable's height.
 */
package unnamed;

public class CedillaBox extends SpriteFactory {

    public SpriteFactory inner;
    
    public CedillaBox(SpriteFactory inner) {
        this.inner = inner;
    }
    
    @Override
    public BaseDrawable createDrawable(Context2 context) {
        BaseDrawable innerDrawable = inner.createDrawable(context);
        ListLayout layout = new ListLayout();
        layout.add(innerDrawable);
        GlyphSpec cedillaGlyph = context.getResources().getGlyphSpec("jlatexmathcedilla",
            context.getFontSize());
        // The glyph's getFontScale value is used as a horizontal offset; magnitudes up to 1e-7
        // count as zero and leave the glyph unwrapped.
        float sidebearing = cedillaGlyph.getFontScale();
        BaseDrawable cedilla = new GlyphDrawable(cedillaGlyph);
        // Shift the cedilla glyph left when it has a non-zero offset.
        if (Math.abs(sidebearing) > 0.0000001f) {
            BaseDrawable drawable = new SpriteGroup
                (new LayoutHelperStub(-sidebearing, 0, 0, 0));
            drawable.add(cedilla);
            cedilla = drawable;
        }
        SpriteGroup d2 = new SpriteGroup
            (cedilla, innerDrawable.getBaseline(), 2);
        float ex = SpaceUnits.resolveUnit(5, context);
        // With ex = 4.3 this gives 1.72, and the spacer added next carries it negated.
        float diff = ex * 0.4f;
        layout.add(new LayoutHelperStub(0, -diff, 0, 0));
        layout.add(d2);
        // Keep the inner drawable's height and put the rest below it.
        float d = layout.getHeight() + layout.getLastPosition();
        layout.setMinPosition(innerDrawable.getHeight());
        layout.setExtent(d - innerDrawable.getHeight());
        return layout;
    }
}

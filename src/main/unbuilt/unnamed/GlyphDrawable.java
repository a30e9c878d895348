/*
 * Draws one glyph character at its position, using the font FontCache returns for the glyph index
 * and scaling it relative to TextDefaults.BASE_SIZE.
 */
package unnamed;

public class GlyphDrawable extends BaseDrawable
{
    public final GlyphInfo glyph;
    public final float fontScale;
    public float pendingAdvance;
    /**
     * One-char buffer that draw reuses on every call.
     */
    public final char[] buffer = new char[1];

    public GlyphDrawable(GlyphSpec spec)
    {
        glyph = spec.getGlyph();
        fontScale = spec.getStyle().getScale();

        positionX = spec.getPositionX();
        positionY = spec.getPositionY();
        extent = spec.getExtent();
        pendingAdvance = spec.getPendingAdvance();
    }

    @Override
    public String toString()
    {
        return super.toString() + "=" + glyph.character;
    }

    @Override
    public void draw(DrawScope c, float screenX, float screenY)
    {
        // The background is drawn before save, so the translate and scale below do not affect it.
        drawBackground(c, screenX, screenY);

        SavedState saved = c.save();

        c.translate(screenX, screenY);

        Font font = FontCache.getFont(glyph.glyphIndex);
        // Scales only when fontScale differs from the base size by more than 1e-7, so a style
        // scale equal to BASE_SIZE draws unscaled.
        if (Math.abs(fontScale - TextDefaults.BASE_SIZE) > 1e-07F)
        {
            c.scale(fontScale / TextDefaults.BASE_SIZE, fontScale / TextDefaults.BASE_SIZE);
        }

        if (c.getFont() != font)
        {
            c.setFont(font);
        }

        buffer[0] = glyph.character;
        c.drawChars(buffer, 0, 1, 0, 0);

        c.restore(saved);
    }

    @Override
    public int getGlyphIndex()
    {
        return glyph.glyphIndex;
    }

    /**
     * Moves positionX by the pending advance and zeroes it, so a second call adds nothing.
     */
    public void flushPendingAdvance()
    {
        positionX += pendingAdvance;
        pendingAdvance = 0;
    }

}

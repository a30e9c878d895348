/*
 * Creates a PolystarContent sized from twelve times Dimensions.resolveUnit(5, context); both size
 * limits report 0.
 */
package unnamed;

public class PolystarShapeFactory extends SpriteFactory
{
    public int type;
    
    public PolystarShapeFactory(final int type) {
        this.type = type;
    }
    
    @Override
    public BaseDrawable createShape(final Context2 context) {
        final float size = 12.0f * Dimensions.resolveUnit(5, context);
        final int type = this.type;
        // Type 5 becomes 4 with the last flag set to true; the three lengths are the size, 0.07 of
        // it and 0.125 of it.
        return new PolystarContent((type == 5) ? 4 : type, 1.0f * size, 0.07f * size, 0.125f * size, type == 5);
    }
    
    @Override
    public int getMinimumSize() {
        return 0;
    }
    
    @Override
    public int getMaximumSize() {
        return 0;
    }
}

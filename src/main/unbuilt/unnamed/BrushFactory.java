/*
 * Turns a packed color value into a Brush by delegating to SolidColor.create.
 */
package unnamed;

public final class BrushFactory {
    public static final Brush fromColor(long color) {
        return SolidColor.create(color);
    }
}

/*
 * Holds a fixed width and height pair; the constructor takes width first, although height is
 * declared first.
 */
package unnamed;

public final class Size2 {
    public final int height;
    public final int width;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}

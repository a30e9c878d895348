package unnamed;

public final class Size2 {
    public final int height;
    public final int width;

    /**
     * The first argument is width and the second is height.
     */
    public Size2(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}

package unnamed;

/**
 * A width and height in pixels (of a preview frame or a captured picture).
 */
public class FrameSize {
    private final int width;
    private final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * A BaseDrawable whose size, width and height are fixed at construction; it reports index -1 and
 * its onLayout does nothing.
 */
package unnamed;

public class FixedSizeBox extends BaseDrawable {

    public float width;

    public float height;

    public FixedSizeBox(float size, float width, float height) {
        this.size = size;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public void onLayout(DrawScope scope, float availableWidth, float availableHeight) {
    }
}

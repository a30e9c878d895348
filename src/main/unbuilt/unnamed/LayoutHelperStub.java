/*
 * A fixed-bounds drawable placeholder: the constructor stores the four edges, getIndex always
 * reports -1 and onLayout ignores its input.
 */
package unnamed;

public class LayoutHelperStub extends BaseDrawable {
    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public void onLayout(DrawTarget target, float f, float f2) {
    }

    public LayoutHelperStub(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

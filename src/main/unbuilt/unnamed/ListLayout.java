/*
 * Stacks children top to bottom: the first child's height becomes the layout's height, and later
 * children add to its depth. Each add widens the horizontal extent, which draw uses to align
 * children.
 */
package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

public class ListLayout extends BaseDrawable {
    public float minPosition = Float.MAX_VALUE;
    public float maxPosition = -3.4028235E38f;

    @Override
    public final void add(BaseDrawable other) {
        super.add(other);
        // Example: A (height 5, depth 2) gives 5 and 2; appending B (3, 1) makes depth 2+3+1 = 6.
        if (this.children.size() == 1) {
            this.height = other.height;
            this.depth = other.depth;
        } else {
            this.depth += other.height + other.depth;
        }
        updateExtent(other);
    }

    @Override
    public void add(int index, BaseDrawable other) {
        super.add(index, other);
        // Inserting C (4, 1) at 0 then pushes the old height 5 into depth, 6+1+5 = 12, and height
        // becomes 4.
        if (index == 0) {
            this.depth += other.depth + this.height;
            this.height = other.height;
        } else {
            this.depth += other.height + other.depth;
        }
        updateExtent(other);
    }

    public ListLayout() {
    }

    // Mode 2 splits the padding above and below the element, 3 pads below, 4 pads above.
    public ListLayout(BaseDrawable element, float pad, int mode) {
        this();
        add(element);
        if (mode == 2) {
            float half = pad / 2.0f;
            LayoutHelperStub strut = new LayoutHelperStub(0.0f, half, 0.0f, 0.0f);
            // super.add skips the override, so height and depth are adjusted by hand and the strut
            // never reaches updateExtent.
            super.add(0, strut);
            this.height += half;
            this.depth += half;
            super.add(strut);
        } else if (mode == 3) {
            this.depth += pad;
            super.add(new LayoutHelperStub(0.0f, pad, 0.0f, 0.0f));
        } else if (mode == 4) {
            this.height += pad;
            super.add(0, new LayoutHelperStub(0.0f, pad, 0.0f, 0.0f));
        }
    }

    public int getChildCount() {
        return this.children.size();
    }

    public final void updateExtent(BaseDrawable other) {
        this.minPosition = Math.min(this.minPosition, other.shift);
        // Negative widths count as zero; shifts 0 (width 10) and -2 (width 5) give extent -2 to
        // 10, so width is 12.
        float max = Math.max(this.maxPosition, other.shift + (other.width > 0.0f ? other.width : 0.0f));
        this.maxPosition = max;
        this.width = max - this.minPosition;
    }

    public final void addWithSpacing(BaseDrawable element, float spacing) {
        if (this.children.size() >= 1) {
            // The spacer goes through the overriding add, so it counts in depth, and it appears
            // only between elements.
            add(new LayoutHelperStub(0.0f, spacing, 0.0f, 0.0f));
        }
        add(element);
    }

    @Override
    public void draw(DrawTarget target, float offsetX, float offsetY) {
        // y starts at the top edge, and each child is drawn on its own baseline; subtracting
        // minPosition puts the leftmost child at offsetX.
        float y = offsetY - this.height;
        for (BaseDrawable element : this.children) {
            float baseline = y + element.getHeight();
            element.draw(target, (element.getShift() + offsetX) - this.minPosition, baseline);
            y = baseline + element.getDepth();
        }
    }

    @Override
    public int getLastId() {
        LinkedList<BaseDrawable> linkedList = this.children;
        ListIterator<BaseDrawable> listIterator = linkedList.listIterator(linkedList.size());
        int id = -1;
        // Returns the id of the last child that reports something other than -1, or -1 when no
        // child does or there are none.
        while (id == -1 && listIterator.hasPrevious()) {
            id = listIterator.previous().getLastId();
        }
        return id;
    }
}

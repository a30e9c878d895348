/*
 * Locates six views of a data-binding layout and applies fixed styling to two of them. The
 * constructor collects the views into a six-slot array through mapBindings, passes them to the
 * superclass, and marks the binding dirty so that a rebind is requested. executeBindings takes and
 * clears the dirty bits under the object lock. When bit 1 is set, it mirrors iconImage by locale
 * and gives root a state background. No variables exist, so after the first pass only
 * invalidateAll sets the bit again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class BookProgressBinding extends ItemLockScreenLearnPackBigBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slots 0 and 1 are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(LearnViewIds.cover, 2);
        sViewsWithIds.put(LearnViewIds.learn_progress, 3);
        sViewsWithIds.put(LearnViewIds.book_progress, 4);
        sViewsWithIds.put(LearnViewIds.book_name, 5);
    }

    /**
     * 6 is the slot count, one past the highest index used below.
     */
    public BookProgressBinding(BindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds)
        );
    }

    public BookProgressBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[4],
                (AppCompatImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[2],
                (ProgressBar) bindings[3]
        );
        // -1 sets every dirty bit so the first rebind applies everything. invalidateAll then sets it to 1.
        this.mDirtyFlags = -1;
        this.iconImage.setTag(null);
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means that a bit set by invalidateAll
        // after this point survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            ViewStyleKt.setMirroredByLocale(this.iconImage, true);
            ViewStyleKt.setStateBackground(
                    this.root,
                    null,
                    null,
                    null,
                    null,
                    10.0f,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No variable IDs are handled, so every call reports false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a small layout whose root holds a cover image and a book-name text view. The first
 * constructor collects the layout's views into a 4-slot array through mapBindings, and
 * sViewsWithIds puts cover at index 2 and book_name at index 3. The second constructor hands those
 * views to the superclass, keeps index 1 as rootLayout and calls invalidateAll, which sets the
 * dirty bit and requests a rebind. executeBindings then clears the flags under the lock and, when
 * bit 0x1 is set, gives rootLayout a state background with radius 10. The binding takes no
 * variables, because setVariable and onFieldChange both return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class BookCoverBinding extends ItemLockScreenLearnPackSmallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        // The stored value is the slot in the bindings array where mapBindings places the view
        // with that id, so it must match the indices the second constructor reads.
        sViewsWithIds.put(LearnViewIds.cover, 2);
        sViewsWithIds.put(LearnViewIds.book_name, 3);
    }

    public BookCoverBinding(@NonNull BindingComponent bindingComponent, @NonNull View root) {
        // A size of 4 covers indices 0 to 3, the highest slot that the second constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BookCoverBinding(BindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[2]
        );
        // The binding tags on the views are cleared once the views have been captured into fields.
        this.container.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked block means a concurrent invalidateAll
        // either lands before the read or leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll, so the background with radius 10.0f is applied on those
        // passes.
        if ((dirtyFlags & 0x1L) != 0) {

            ViewStyleKt.setStateBackground(this.rootLayout, null,
                    null, null, null,
                    10.0f,
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The bit is set before requestRebind, so the scheduled executeBindings sees it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

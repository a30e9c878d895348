/*
 * Holds the views of a bottom dialog layout and applies fixed styling to three of them once per
 * invalidation. The constructor maps the layout into a nine-slot array, passes the slots to
 * BindingBase, clears the binding tags and calls invalidateAll. invalidateAll sets mDirtyFlags to
 * 1 and requests a rebind. executeBindings later swaps the flags to 0 under the object lock and,
 * when bit 1 was set, styles tvAction, ivImage and scrollView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public class BottomDialogBinding extends BindingBase {

    // region VIEW_HIERARCHY
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 8 belong to views found by id. Slots 0 to 3 are filled from tagged views, which
     * is why the constructor clears those four tags afterwards.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_bottom_dialog, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_desc, 7);
        sViewsWithIds.put(R.id.v_bottom, 8);
    }
    // endregion -------------------------------------- [[VIEW_HIERARCHY]]

    // region DIRTY_FLAGS
    public long mDirtyFlags = -1;
    // endregion -------------------------------------- [[DIRTY_FLAGS]]


    // region FIELDS
    public final NestedScrollView scrollView;
    // endregion -------------------------------------- [[FIELDS]]


    // region CONSTRUCTOR & INITS
    public BottomDialogBinding(BindingComponent bindingComponent, View view) {
        // The array length 9 covers slots 0 to 8, the highest index read in the other constructor.
        this(
                bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds)
        );
    }

    public BottomDialogBinding(
            BindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent, root, 0,
                (AppCompatTextView) bindings[3],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[5],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[6],
                (View) bindings[8]
        );
        this.tvAction.setTag(null);
        this.clRoot.setTag(null);
        this.ivImage.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets bit 1 so the first executeBindings applies the styling. mDirtyFlags starts at -1,
        // which already counts as pending for hasPendingBindings.
        invalidateAll();
    }
    // endregion -------------------------------------- [[CONSTRUCTOR & INITS]]


    // region REBIND
    @Override
    public void executeBindings() {
        long dirtyFlags;
        {
            // Reading and zeroing under one lock means a concurrent invalidateAll either lands
            // before the read and is applied in this pass, or lands after it and leaves the flag
            // set for another pass.
            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
        }


        // Only bit 1 is used, so any nonzero value with that bit set, including the initial -1,
        // runs all three style calls together; otherwise nothing is restyled.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewStyleKt.setStateBackground(
                    tvAction,
                    null, null, null, null, 100.0F, null, null,
                    "#0051C8", null, null, null, null,
                    null, null, null, null, null, null, null
            );

            ViewStyleKt.setBackgroundTint(ivImage, 50);

            ViewStyleKt.setOutline(scrollView, 16, 3);
        }
    }
    // endregion -------------------------------------- [[REBIND]]


    // region INVALIDATE
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    // endregion -------------------------------------- [[INVALIDATE]]

}

/*
 * Binds the views of a profile layout. A static table maps seven view ids to slots 5 to 11 of a
 * twelve-slot array that ViewDataBinding.mapBindings fills from the root, and the constructor
 * passes those slots to the base class. A dirty mask, guarded by this object's lock, records
 * pending work. invalidateAll sets bit 0 and requests a rebind, and executeBindings takes and
 * clears the mask, then restyles views when bit 0 was set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.views.ConfigConstraintLayout;

public class ProfileBinding extends BaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(PopupAction.layout_offline_mode, 5);
        sViewsWithIds.put(PopupAction.view_bg, 6);
        sViewsWithIds.put(PopupAction.tv_title, 7);
        sViewsWithIds.put(PopupAction.iv_input, 8);
        sViewsWithIds.put(PopupAction.et_search, 9);
        sViewsWithIds.put(PopupAction.group_search, 10);
        sViewsWithIds.put(PopupAction.lc_float_language_list, 11);
    }

    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings, even though invalidateAll later narrows the mask to 1.
     */
    public long mDirtyFlags = -1;

    public ProfileBinding(BindingComponent bindingComponent, View root) {
        // Twelve is the slot count: the highest index used, 11, plus one. Slots 0 to 4 are not in
        // the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ProfileBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 may be null, and then the base class receives null instead of a wrapped view.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (ConfigConstraintLayout) bindings[0], (AppCompatEditText) bindings[9], (Group) bindings[10], (AppCompatImageView) bindings[8], bindings[5] != null ? ViewUtils2.fromView((View) bindings[5]) : null, (AppCompatImageView) bindings[2], (RecyclerView) bindings[11], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[7], (View) bindings[6], (View) bindings[4]);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.secondIconView.setTag(null);
        this.contentLayout.setTag(null);
        this.outlineView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means an invalidateAll that runs during
            // binding sets the mask again instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewStyleKt.setBackgroundTint(this.iconView, 20);
            ViewStyleKt.setBackgroundTint(this.secondIconView, 20);
            ViewStyleKt.setStateBackground(this.outlineView, null, null, null, null, 100.0f, null, null, null, null, null, null, null, null, 1.0f, "#AAAFBA", null, null, null, null);
        }
    }
}

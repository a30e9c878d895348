/*
 * Concrete binding for a subscription dialog that extends DialogSecurityPolicyBinding. The
 * two-argument constructor fills a 12-slot array through ViewDataBinding.mapBindings, using the ID
 * table built in the static block. The array constructor passes the slots to the superclass by
 * index, clears the tags on three views, tags the root and invalidates. executeBindings then
 * applies fixed styling, and no variables or observable fields are handled.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public class SubscribeDialogBinding extends DialogSecurityPolicyBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view IDs to slots 3 through 11; slots 0 to 2 are not filled from this table.
     */
    public static final SparseIntArray indexByViewId = new SparseIntArray();

    public final android.widget.LinearLayout v_ll_center;

    /**
     * Only bit 0 is read. The field starts with every bit set, and invalidateAll resets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        indexByViewId.put(ViewIds3.view_bg, 3);
        indexByViewId.put(ViewIds3.iv_logo, 4);
        indexByViewId.put(ViewIds3.title_text, 5);
        indexByViewId.put(ViewIds3.sub_title_text, 6);
        indexByViewId.put(ViewIds3.confirm_button, 7);
        indexByViewId.put(ViewIds3.confirm_button_icon, 8);
        indexByViewId.put(ViewIds3.confirm_button_txt, 9);
        indexByViewId.put(ViewIds3.tv_try_tomorrow, 10);
        indexByViewId.put(ViewIds3.v_bottom, 11);
    }

    public SubscribeDialogBinding(BindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, includedLayouts, indexByViewId));
    }

    public SubscribeDialogBinding(BindingComponent component, View rootView,
                                  Object[] bindings) {
        super(component, rootView, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (GlassButton) bindings[7], (android.widget.ImageView) bindings[8],
                (android.widget.TextView) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[4],
                (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[10],
                (View) bindings[11], (View) bindings[3]);
        this.backIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.v_ll_center = (android.widget.LinearLayout) bindings[1];
        this.v_ll_center.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        Float cornerRadius = 24.0F;
        long flags;
        // The snapshot and the reset happen under the same lock, so an invalidation that arrives
        // afterward keeps its dirty bit for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 0 set means styling is due: the back icon gets a tint of 20, and the center layout
        // gets setStateBackground with 24 as its first two arguments and null for the rest.
        if ((flags & 1L) != 0L) {
            ViewStyleKt.setBackgroundTint(this.backIcon, 20);
            ViewStyleKt.setStateBackground(this.v_ll_center, cornerRadius, cornerRadius, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

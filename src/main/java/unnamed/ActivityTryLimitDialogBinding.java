/*
 * Builds the data-binding object for the try-limit dialog layout. mapBindings walks the root once
 * and fills a 17-slot array with the views whose ids are listed in sViewsWithIds, and the private
 * constructor casts slots 1 to 16 to the view types the superclass takes. The layout has no
 * variables, so the only state is one dirty flag: construction marks it set and requests a rebind,
 * and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.lormetia.translate.lib.widget.glass.GlassButton;

/**
 * The binding of layout activity_try_limit_dialog: finds the views of TryLimitDialogBinding by id;
 * the layout binds no variables.
 */
public class ActivityTryLimitDialogBinding extends TryLimitDialogBinding {
    /**
     * Maps each view id to its slot in the bindings array; the slots run from 1 to 16, so the
     * array size of 17 passed below reaches index 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.counter_text, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.footer_layout, 4);
        sViewsWithIds.put(R.id.icon_image, 5);
        sViewsWithIds.put(R.id.spacer, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.hint_text, 8);
        sViewsWithIds.put(R.id.message_text, 9);
        sViewsWithIds.put(R.id.negative_text, 10);
        sViewsWithIds.put(R.id.positive_text, 11);
        sViewsWithIds.put(R.id.title_text, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.divider2, 14);
        sViewsWithIds.put(R.id.divider3, 15);
        sViewsWithIds.put(R.id.divider4, 16);
    }

    /**
     * Starts at -1, every bit set, until the constructor's invalidateAll sets it to 1;
     * hasPendingBindings reports true while it is nonzero.
     */
    private long mDirtyFlags = -1L;

    public ActivityTryLimitDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the array size, and the null argument maps no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ActivityTryLimitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, in line with onFieldChange always returning
        // false; each slot's cast must match the view class in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (GlassButton) bindings[1], (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[4], (AppCompatImageView) bindings[5], (Space) bindings[6],
                (NestedScrollView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12],
                (View) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16]);
        // Tags the root with this binding so the data-binding library can find the binding from
        // the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to write into views, so clearing the flag under the lock is the
            // whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

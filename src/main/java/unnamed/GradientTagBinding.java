/*
 * Data-binding class for a layout with a gradient square and three text views; it binds no
 * variables and only styles the tvSave view. The constructor maps the four views from the inflated
 * hierarchy, marks everything dirty and requests a rebind. executeBindings takes and clears the
 * dirty flags under a lock, and when bit 1 is set it gives tvSave a rounded background with a
 * three-colour gradient. Each later invalidateAll sets that bit again, so the background is
 * reapplied on every full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.GradientRoundSquare;

public class GradientTagBinding extends GainMoreTimeItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps these view IDs to slots 2 and 3 of the four-slot bindings array that mapBindings
        // fills in the constructor.
        sparseIntArray.put(ViewIds3.tv_time, 2);
        sparseIntArray.put(ViewIds3.tv_price, 3);
    }

    public GradientTagBinding(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public GradientTagBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (GradientRoundSquare) bindings[0], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        // Setting -1 marks every bit dirty until invalidateAll below narrows the flags to 1.
        this.dirtyFlags = -1;
        this.itemContent.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Reading and clearing the flags under the lock means a concurrent invalidateAll is either
        // seen now or leaves bit 1 set for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // first bind: apply the gradient background
        if ((flags & 1) != 0) {
            ViewStyleKt.setStateBackground(this.tvSave, null, null, null, null, 6.0f, "#66D2FF,#658BFF,#B466FF", null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

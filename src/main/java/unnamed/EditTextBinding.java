/*
 * Data binding for a layout whose single bound view is an AppCompatEditText, with one dirty bit
 * tracking pending work. The constructor maps the root's views, clears the edit text's tag, tags
 * the root, then calls invalidateAll, which sets the bit and requests a rebind. executeBindings
 * later takes and clears the flags under the object's lock. When the bit was set, it calls
 * ViewStyleKt.setStateBackground on the edit text with 16.0 for the first two values and null for
 * the rest.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public class EditTextBinding  extends DialogFakeInputBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public EditTextBinding(@Nullable BindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is told the layout has one bound view; slot 0 of the resulting array is the
        // edit text passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public EditTextBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[0]
            );
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Float size = 16.0F;
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a concurrent
            // invalidateAll is either handled in this pass or left set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewStyleKt.setStateBackground(this.editText,
                    size,
                    size,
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
                    null,
                    null,
                    null,
                    null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No bindable variables exist here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

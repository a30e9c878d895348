package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

/**
 * The binding of R.layout.dialog_free_record_error that its binding mapper creates; it binds no variables.
 */
public class DialogFreeRecordErrorBindingImpl extends DialogFreeRecordErrorBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.error_icon, 2);
        sViewsWithIds.put(R.id.close_icon, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.background, 5);
    }

    public long mDirtyFlags = -1L;

    public DialogFreeRecordErrorBindingImpl(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogFreeRecordErrorBindingImpl(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (View) bindings[5]);
        // The root's layout tag marked it for the mapper; it is cleared once bound.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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

    /**
     * The layout binds no variables, so a pass only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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

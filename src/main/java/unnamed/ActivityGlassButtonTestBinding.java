package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

/**
 * Binding of R.layout.activity_glass_button_test; the page uses only its root.
 */
public class ActivityGlassButtonTestBinding extends ViewDataBinding implements ViewBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    public long mDirtyFlags = -1L;

    public ActivityGlassButtonTestBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityGlassButtonTestBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates the layout and binds it directly, without a binding mapper.
     */
    public static ActivityGlassButtonTestBinding inflate(LayoutInflater inflater) {
        return new ActivityGlassButtonTestBinding(BindingComponent2.getDefaultComponent(), inflater.inflate(R.layout.activity_glass_button_test, null, false));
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

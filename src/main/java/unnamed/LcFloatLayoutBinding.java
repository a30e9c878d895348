/*
 * Wraps the live caption window's root in a data binding with no bound variables. The constructor
 * tags the root and marks the binding dirty; invalidateAll sets one dirty bit and requests a
 * rebind, and executeBindings only clears it, so hasPendingBindings is true between those two
 * calls. Views are reached through the root rather than through fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the live caption window (lc_float_layout); its callers look its views up by id.
 */
public final class LcFloatLayoutBinding extends FloatLayoutBinding {
    /**
     * Starts at -1 with all bits set and is reset to 1 by the constructor's invalidateAll call, so
     * a new binding reports pending work until its first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final com.cylerex.livecaption.inner.view.LcRootWindow root;

    public LcFloatLayoutBinding(BindingComponent bindingComponent, View view) {
        // Passes the root as the last view argument and null for the others; the cast requires the
        // layout's top view to be an LcRootWindow.
        super(bindingComponent, view, 0, null, null, null, null, null, null, null, null, null, (com.cylerex.livecaption.inner.view.LcRootWindow) view);
        this.root = (com.cylerex.livecaption.inner.view.LcRootWindow) view;
        // setRootTag stores this binding on the root so the data binding runtime can find it from
        // the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public com.cylerex.livecaption.inner.view.LcRootWindow getRoot() {
        return root;
    }

    public static LcFloatLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lc_float_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LcFloatLayoutBinding bind(View view) {
        return new LcFloatLayoutBinding(BindingComponent2.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this binding's lock, so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value from any thread.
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
            this.mDirtyFlags = 0L;
        }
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

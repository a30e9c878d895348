/*
 * Binds the call and video scenes' title bar and exposes its root as a ConfigConstraintLayout. The
 * superclass receives the root and null for its other views, so those are looked up by id
 * elsewhere. A single dirty flag is kept: construction and invalidateAll set it and request a
 * rebind, and executeBindings clears it without touching any view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the call and video scenes' title bar (lc_layout_titlebar_ws); its callers look its views up by id.
 */
public final class LcLayoutTitlebarWsBinding extends TitleBarWsBinding {
    /**
     * The initial -1 is replaced by 1 in the constructor's invalidateAll call; hasPendingBindings
     * then stays true until executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;
    public final com.lormetia.translate.ui.views.ConfigConstraintLayout root;

    public LcLayoutTitlebarWsBinding(BindingComponent bindingComponent, View view) {
        // Passes the root as the superclass's root-layout argument and null for the five other
        // views.
        super(bindingComponent, view, 0, (com.lormetia.translate.ui.views.ConfigConstraintLayout) view, null, null, null, null, null);
        this.root = (com.lormetia.translate.ui.views.ConfigConstraintLayout) view;
        // Tagging the root links it back to this binding; invalidateAll then marks the new binding
        // dirty and requests a rebind, which runs executeBindings.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public com.lormetia.translate.ui.views.ConfigConstraintLayout getRoot() {
        return root;
    }

    public static LcLayoutTitlebarWsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lc_layout_titlebar_ws, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LcLayoutTitlebarWsBinding bind(View view) {
        return new LcLayoutTitlebarWsBinding(BindingComponent2.getDefaultComponent(), view);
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
        // Clearing the flag is the only work: the layout binds no variables, so there is nothing
        // to write to the views.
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

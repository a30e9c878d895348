/*
 * Inflates the live caption window of the call and video scenes and exposes its root, typed as
 * LcRootWindow. inflate attaches the root only on request, then bind wraps it with the default
 * binding component; all binding behaviour comes from NoVariableBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the call and video scenes' live caption window (lc_float_layout_ws); its callers look its views up by id.
 */
public final class LcFloatLayoutWsBinding extends NoVariableBinding {
    public final com.cylerex.livecaption.inner.view.LcRootWindow root;

    public LcFloatLayoutWsBinding(BindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // The cast requires the layout's root to be an LcRootWindow; any other root throws
        // ClassCastException when binding.
        this.root = (com.cylerex.livecaption.inner.view.LcRootWindow) view;
    }

    @Override
    public com.cylerex.livecaption.inner.view.LcRootWindow getRoot() {
        return root;
    }

    public static LcFloatLayoutWsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lc_float_layout_ws, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LcFloatLayoutWsBinding bind(View view) {
        return new LcFloatLayoutWsBinding(BindingComponent2.getDefaultComponent(), view);
    }
}

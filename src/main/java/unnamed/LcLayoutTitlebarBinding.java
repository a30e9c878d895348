/*
 * Inflates the live caption title bar and exposes its root as a ConfigConstraintLayout. inflate
 * adds the root to the parent only on request and hands it to bind, which wraps it with the
 * default binding component; variable handling comes from NoVariableBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the live caption title bar (lc_layout_titlebar); its callers look its views up by id.
 */
public final class LcLayoutTitlebarBinding extends NoVariableBinding {
    public final com.lormetia.translate.ui.views.ConfigConstraintLayout root;

    public LcLayoutTitlebarBinding(BindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // getRoot returns this field, so callers get the root's narrower type without casting; a
        // layout whose root is another class fails here with ClassCastException.
        this.root = (com.lormetia.translate.ui.views.ConfigConstraintLayout) view;
    }

    @Override
    public com.lormetia.translate.ui.views.ConfigConstraintLayout getRoot() {
        return root;
    }

    public static LcLayoutTitlebarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lc_layout_titlebar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LcLayoutTitlebarBinding bind(View view) {
        return new LcLayoutTitlebarBinding(BindingComponent2.getDefaultComponent(), view);
    }
}

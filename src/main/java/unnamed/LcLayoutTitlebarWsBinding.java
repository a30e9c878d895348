package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the call and video scenes' title bar (lc_layout_titlebar_ws); its callers look its views up by id.
 */
public final class LcLayoutTitlebarWsBinding implements ViewBinding2 {
    public final com.lormetia.translate.ui.views.ConfigConstraintLayout root;

    private LcLayoutTitlebarWsBinding(com.lormetia.translate.ui.views.ConfigConstraintLayout root) {
        this.root = root;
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
        return new LcLayoutTitlebarWsBinding((com.lormetia.translate.ui.views.ConfigConstraintLayout) view);
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the live caption window (lc_float_layout); its callers look its views up by id.
 */
public final class LcFloatLayoutBinding implements ViewBinding2 {
    public final com.cylerex.livecaption.inner.view.LcRootWindow root;

    private LcFloatLayoutBinding(com.cylerex.livecaption.inner.view.LcRootWindow root) {
        this.root = root;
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
        return new LcFloatLayoutBinding((com.cylerex.livecaption.inner.view.LcRootWindow) view);
    }
}

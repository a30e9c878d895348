package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lormetia.translatf.R;

/** View binding of R.layout.spinner_popup_layout: the drop-down list of a spinner-like popup. */
public final class SpinnerPopupBinding implements Binding {
    private final FrameLayout rootView;
    public final ListView listView;

    private SpinnerPopupBinding(FrameLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SpinnerPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpinnerPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerPopupBinding bind(View rootView) {
        int id = R.id.list_view;
        ListView listView = ViewFinder.findChildViewById(rootView, id);
        if (listView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SpinnerPopupBinding((FrameLayout) rootView, listView);
    }
}

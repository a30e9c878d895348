/*
 * Binds the single-language layout: a title, a search field, a list and a confirm label inside its
 * click area. All of them are looked up by ViewIds3 ids, and every one is required.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views are public final fields for direct access; getRoot returns the LinearLayout root.
 */
public final class SingleLanguageBinding implements ViewBinding2 {
    public final TextView ensure;
    public final FrameLayout ensureClick;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;
    public final EditText searchEdit;
    public final TextView titleTxt;

    public SingleLanguageBinding(LinearLayout rootView, TextView titleTxt, EditText searchEdit, RecyclerView recyclerView, FrameLayout ensureClick, TextView ensure) {
        this.rootView = rootView;
        this.titleTxt = titleTxt;
        this.searchEdit = searchEdit;
        this.recyclerView = recyclerView;
        this.ensureClick = ensureClick;
        this.ensure = ensure;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SingleLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached from the translate module's layout; addView runs only when
        // attachToParent is true and then needs a non-null parent.
        View inflate = inflater.inflate(com.lormetia.translate.R.layout.fragment_single_language, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static SingleLanguageBinding bind(View rootView) {
        // Each lookup runs only after the previous view was found, and id is set first, so it
        // holds the first missing view's id when the chain stops.
        int id = ViewIds3.title_txt;
        TextView titleTxt = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (titleTxt != null) {
            id = ViewIds3.search_edit;
            EditText searchEdit = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (searchEdit != null) {
                id = ViewIds3.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds3.ensure_click;
                    FrameLayout ensureClick = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
                    if (ensureClick != null) {
                        id = ViewIds3.ensure;
                        TextView ensure = (TextView) ViewFinder.findChildViewById(rootView, id);
                        if (ensure != null) {
                            // All five views were found; the cast requires the root to be a
                            // LinearLayout.
                            return new SingleLanguageBinding((LinearLayout) rootView, titleTxt, searchEdit, recyclerView, ensureClick, ensure);
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here; if the title and search field were found but the list was
        // not, the message names recycler_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

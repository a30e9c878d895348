/*
 * Holds the views of explore_tabs: a LinearLayout root with the title and three entry TextViews
 * for languages, transcription and summary. It is inflated on its own or bound by ExploreBinding
 * from the tabs view inside the explore page. Either way, bind checks all four children and fails
 * on the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of explore_tabs: the title and entry tabs (languages, transcription, summary) at the top of the explore page.
 */
public final class ExploreTabsBinding implements Binding {

    public final LinearLayout root;

    public final TextView title;

    public final TextView viewLan;

    public final TextView viewTranscription;

    public final TextView viewSummary;

    public ExploreTabsBinding(LinearLayout root, TextView title, TextView viewLan, TextView viewTranscription, TextView viewSummary) {
        this.root = root;
        this.title = title;
        this.viewLan = viewLan;
        this.viewTranscription = viewTranscription;
        this.viewSummary = viewSummary;
    }

    public static ExploreTabsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent gives layout params during inflation, while attaching is left to the explicit
     * addView, so bind still receives the inflated root itself rather than the parent.
     */
    public static ExploreTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.explore_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in the order title, languages, transcription, summary. The root is cast to
     * LinearLayout, so a root of another type throws ClassCastException; when called from
     * ExploreBinding, this means the tabs view must be a LinearLayout.
     */
    public static ExploreTabsBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
        }
        TextView viewLan = rootView.findViewById(R.id.view_lan);
        if (viewLan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_lan)));
        }
        TextView viewTranscription = rootView.findViewById(R.id.view_transcription);
        if (viewTranscription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_transcription)));
        }
        TextView viewSummary = rootView.findViewById(R.id.view_summary);
        if (viewSummary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_summary)));
        }
        return new ExploreTabsBinding((LinearLayout) rootView, title, viewLan, viewTranscription, viewSummary);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

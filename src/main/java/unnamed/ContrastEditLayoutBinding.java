/*
 * Holds typed references to the views of one inflated contrast-edit layout and builds them in one
 * of two ways: by inflating the layout resource, or by looking up each child in a root view that
 * already exists. inflate always inflates without attaching, adds the root to the parent itself if
 * asked, and then passes that root to bind. bind looks up every required child by id in a fixed
 * order and stops at the first one that is missing, so a binding object is only ever built with
 * all fourteen views present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.MaterialToolbar;

public final class ContrastEditLayoutBinding implements LayoutBinding {
    public final ConstraintLayout constraintLayout2;

    public final TextView contrastEdit;

    public final ConstraintLayout header;

    public final ContentLoadingProgressBar loadingProgressBar;

    /**
     * The layout's own top-level view, which bind casts to ConstraintLayout and getRoot returns;
     * every other field is a descendant found by id under it.
     */
    public final ConstraintLayout rootView;

    public final AppCompatImageButton sourceCopy;

    public final AppCompatEditText sourceEdit;

    public final AppCompatImageButton targetCopy;

    public final TextView targetText;

    public final TextView textView5;

    public final TextView textView7;

    public final TextView title;

    public final MaterialToolbar toolbar;

    /**
     * Typed only as View, so bind stores whatever view carries this id without a cast.
     */
    public final View view;

    /**
     * Stores the references as given and checks nothing; bind is the path that guarantees none of
     * them is null.
     */
    public ContrastEditLayoutBinding(ConstraintLayout rootView,
                                     ConstraintLayout constraintLayout2, TextView contrastEdit,
                                     ConstraintLayout header,
                                     ContentLoadingProgressBar loadingProgressBar,
                                     AppCompatImageButton sourceCopy, AppCompatEditText sourceEdit,
                                     AppCompatImageButton targetCopy, TextView targetText,
                                     TextView textView5, TextView textView7, TextView title,
                                     MaterialToolbar toolbar, View view) {
        this.rootView = rootView;
        this.constraintLayout2 = constraintLayout2;
        this.contrastEdit = contrastEdit;
        this.header = header;
        this.loadingProgressBar = loadingProgressBar;
        this.sourceCopy = sourceCopy;
        this.sourceEdit = sourceEdit;
        this.targetCopy = targetCopy;
        this.targetText = targetText;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.title = title;
        this.toolbar = toolbar;
        this.view = view;
    }

    public static ContrastEditLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build layout params from, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static ContrastEditLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the return value as the layout's own root; inflating with true
        // would return the parent instead, and bind needs the root.
        View rootView = inflater.inflate(R.layout.contrast_edit_layout, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that ask for
        // attachment must supply a parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ContrastEditLayoutBinding bind(View rootView) {
        // Holds the id of the latest lookup, so after a failed lookup it still names the view that
        // was missing when the error message is built.
        int id;
        id = R.id.constraintLayout2;
        // Each lookup is nested inside the previous one's null check, so the first missing view
        // ends the search and later ids are never queried.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (constraintLayout2 != null) {
            id = R.id.contrast_edit;
            TextView contrastEdit = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (contrastEdit != null) {
                id = R.id.header;
                ConstraintLayout header = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                if (header != null) {
                    id = R.id.loading_progress_bar;
                    ContentLoadingProgressBar loadingProgressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
                    if (loadingProgressBar != null) {
                        id = R.id.source_copy;
                        AppCompatImageButton sourceCopy = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
                        if (sourceCopy != null) {
                            id = R.id.source_edit;
                            AppCompatEditText sourceEdit = (AppCompatEditText) ViewFinder.findChildViewById(rootView, id);
                            if (sourceEdit != null) {
                                id = R.id.target_copy;
                                AppCompatImageButton targetCopy = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
                                if (targetCopy != null) {
                                    id = R.id.target_text;
                                    TextView targetText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (targetText != null) {
                                        id = R.id.textView5;
                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (textView5 != null) {
                                            id = R.id.textView7;
                                            TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                            if (textView7 != null) {
                                                id = R.id.title;
                                                TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                if (title != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.view;
                                                        View view = ViewFinder.findChildViewById(rootView, id);
                                                        if (view != null) {
                                                            // All lookups succeeded; the cast throws
                                                            // ClassCastException if the root of the layout is
                                                            // not a ConstraintLayout.
                                                            return new ContrastEditLayoutBinding((ConstraintLayout) rootView,
                                                                    constraintLayout2, contrastEdit, header,
                                                                    loadingProgressBar, sourceCopy, sourceEdit,
                                                                    targetCopy, targetText, textView5, textView7, title,
                                                                    toolbar, view);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if the toolbar is absent, id
        // is still R.id.toolbar, and the resource name of that id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root view that bind received.
        return rootView;
    }
}

/*
 * Holds the views of the item_progress_widget layout: a root ConstraintLayout, three plain
 * progress views, three text views and a TriangleView. inflate loads the layout and hands its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind checks the seven
 * children in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing child, so no field of a returned instance is null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.vocabulary.v2.views.TriangleView;
import com.lormetia.translatf.R;

public final class ProgressWidgetBinding
        implements Binding {
    public final ConstraintLayout rootView;

    public final View cursorProgressView;

    public final View cursorProgressEndPointView;

    public final View progressBackgroundView;

    public final TextView progressEndText;

    public final TextView progressStartText;

    public final TextView progressText;

    public final TriangleView triangleView;

    public ProgressWidgetBinding(ConstraintLayout rootView, View cursorProgressView, View cursorProgressEndPointView, View progressBackgroundView, TextView progressEndText, TextView progressStartText, TextView progressText, TriangleView triangleView) {
        this.rootView = rootView;
        this.cursorProgressView = cursorProgressView;
        this.cursorProgressEndPointView = cursorProgressEndPointView;
        this.progressBackgroundView = progressBackgroundView;
        this.progressEndText = progressEndText;
        this.progressStartText = progressStartText;
        this.progressText = progressText;
        this.triangleView = triangleView;
    }

    /**
     * Same as the three-argument inflate with no parent and no attaching.
     */
    public static ProgressWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The nested checks stop at the first null lookup, leaving i set to that child's ID; for
     * example, if widget_progress_end_txt is absent, the three views before it are found and the
     * exception names widget_progress_end_txt.
     */
    public static ProgressWidgetBinding bind(View view) {
        int i = R.id.widget_cur_progress;
        View cursorProgressView = ViewFinder.findView(view, i);
        if (cursorProgressView != null) {
            i = R.id.widget_cur_progress_end_point;
            View cursorProgressEndPointView = ViewFinder.findView(view, i);
            if (cursorProgressEndPointView != null) {
                i = R.id.widget_progress_bg;
                View progressBackgroundView = ViewFinder.findView(view, i);
                if (progressBackgroundView != null) {
                    i = R.id.widget_progress_end_txt;
                    TextView progressEndText = (TextView) ViewFinder.findView(view, i);
                    if (progressEndText != null) {
                        i = R.id.widget_progress_start_txt;
                        TextView progressStartText = (TextView) ViewFinder.findView(view, i);
                        if (progressStartText != null) {
                            i = R.id.widget_progress_txt;
                            TextView progressText = (TextView) ViewFinder.findView(view, i);
                            if (progressText != null) {
                                i = R.id.widget_triangle;
                                TriangleView triangleView = (TriangleView) ViewFinder.findView(view, i);
                                if (triangleView != null)
                                    return new ProgressWidgetBinding((ConstraintLayout) view, cursorProgressView, cursorProgressEndPointView, progressBackgroundView, progressEndText, progressStartText, progressText, triangleView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a package:type/name string for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate, so the returned view is always the layout root;
        // attaching, when asked, happens through addView afterwards, which needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.item_progress_widget, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Exposes the root as its ConstraintLayout type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

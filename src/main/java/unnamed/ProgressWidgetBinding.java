package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.vocabulary.v2.views.TriangleView;
import com.lormetia.translatf.R;

/**
 * Holds the views of the progress widget layout; every field is required and non-null once bound.
 */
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

    public ProgressWidgetBinding(ConstraintLayout constraintLayout, View view1, View view2, View view3, TextView textView1, TextView textView2, TextView textView3, TriangleView triangleView) {
        this.rootView = constraintLayout;
        this.cursorProgressView = view1;
        this.cursorProgressEndPointView = view2;
        this.progressBackgroundView = view3;
        this.progressEndText = textView1;
        this.progressStartText = textView2;
        this.progressText = textView3;
        this.triangleView = triangleView;
    }

    public static ProgressWidgetBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    public static ProgressWidgetBinding bind(View view) {
        // Each lookup overwrites i, so on failure i names the first missing view.
        int i = R.id.widget_cur_progress;
        View view1 = ViewFinder.findView(view, i);
        if (view1 != null) {
            i = R.id.widget_cur_progress_end_point;
            View view2 = ViewFinder.findView(view, i);
            if (view2 != null) {
                i = R.id.widget_progress_bg;
                View view3 = ViewFinder.findView(view, i);
                if (view3 != null) {
                    i = R.id.widget_progress_end_txt;
                    TextView textView1 = (TextView) ViewFinder.findView(view, i);
                    if (textView1 != null) {
                        i = R.id.widget_progress_start_txt;
                        TextView textView2 = (TextView) ViewFinder.findView(view, i);
                        if (textView2 != null) {
                            i = R.id.widget_progress_txt;
                            TextView textView3 = (TextView) ViewFinder.findView(view, i);
                            if (textView3 != null) {
                                i = R.id.widget_triangle;
                                TriangleView triangleView = (TriangleView) ViewFinder.findView(view, i);
                                // Every view was found; the root must be a ConstraintLayout or the
                                // cast fails.
                                if (triangleView != null)
                                    return new ProgressWidgetBinding((ConstraintLayout) view, view1, view2, view3, textView1, textView2, textView3, triangleView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that view's ID.
        String missingId = view.getResources().getResourceName(i);
        // A missing view surfaces as a NullPointerException carrying the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that attaching is done explicitly below.
        View view = inflater.inflate(R.layout.item_progress_widget, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent)
            parent.addView(view);
        // Binding throws if the inflated layout lacks any required view.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

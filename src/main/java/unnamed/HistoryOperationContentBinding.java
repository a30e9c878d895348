/*
 * Holds the history_operation_content root LinearLayout and six views looked up in it: a sheet
 * LinearLayout, a title text, a close image, export and summary texts, and a plain bar view.
 * Inflation goes through bind, which requires all six before building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of history_operation_content: the options sheet of a history record (title, export, copy summary).
 */
public final class HistoryOperationContentBinding implements Binding {

    public final LinearLayout root;

    public final LinearLayout sheet;

    public final TextView tvTitle;

    public final ImageView close;

    public final TextView tvExport;

    public final TextView tvSummary;

    public final View bar;

    /**
     * The public constructor checks nothing; bind is what makes every field non-null.
     */
    public HistoryOperationContentBinding(LinearLayout root, LinearLayout sheet, TextView tvTitle, ImageView close, TextView tvExport, TextView tvSummary, View bar) {
        this.root = root;
        this.sheet = sheet;
        this.tvTitle = tvTitle;
        this.close = close;
        this.tvExport = tvExport;
        this.tvSummary = tvSummary;
        this.bar = bar;
    }

    public static HistoryOperationContentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static HistoryOperationContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root itself for bind. A given parent still
        // supplies matching layout params, and attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.history_operation_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryOperationContentBinding bind(View rootView) {
        // The lookups run in the order sheet, tv_title, close, tv_export, tv_summary, bar. The
        // first missing id throws NullPointerException naming it, later ids are not checked, and a
        // view of the wrong class throws ClassCastException at its assignment.
        LinearLayout sheet = rootView.findViewById(R.id.sheet);
        if (sheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sheet)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        ImageView close = rootView.findViewById(R.id.close);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.close)));
        }
        TextView tvExport = rootView.findViewById(R.id.tv_export);
        if (tvExport == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_export)));
        }
        TextView tvSummary = rootView.findViewById(R.id.tv_summary);
        if (tvSummary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_summary)));
        }
        // bar is typed as a plain View, so any view class with this id passes.
        View bar = rootView.findViewById(R.id.bar);
        if (bar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bar)));
        }
        // Only the root is cast here; a root that is not a LinearLayout throws ClassCastException.
        return new HistoryOperationContentBinding((LinearLayout) rootView, sheet, tvTitle, close, tvExport, tvSummary, bar);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

/*
 * Holds the views of the history_classics_header layout under a LinearLayout root: an arrow image,
 * two progress images and a title text. The inflate overloads inflate the layout without attaching
 * it, optionally add it to the parent, and pass the root to bind. bind requires every child before
 * constructing the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of history_classics_header: the pull-to-refresh header of the history list.
 */
public final class HistoryClassicsHeaderBinding implements Binding {

    public final LinearLayout root;

    public final ImageView arrowView;

    public final ImageView progressView;

    public final ImageView progressIcon;

    public final TextView titleText;

    public HistoryClassicsHeaderBinding(LinearLayout root, ImageView arrowView, ImageView progressView, ImageView progressIcon, TextView titleText) {
        this.root = root;
        this.arrowView = arrowView;
        this.progressView = progressView;
        this.progressIcon = progressIcon;
        this.titleText = titleText;
    }

    public static HistoryClassicsHeaderBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    public static HistoryClassicsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns this layout's root rather than the parent, so bind
        // receives the right view. attachToParent true then requires a non-null parent.
        View root = inflater.inflate(R.layout.history_classics_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryClassicsHeaderBinding bind(View rootView) {
        // The four ids are checked in order. The first missing one throws NullPointerException
        // with its resource name, and the rest are not looked up.
        ImageView arrowView = rootView.findViewById(R.id.arrow_view);
        if (arrowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.arrow_view)));
        }
        ImageView progressView = rootView.findViewById(R.id.progress_view);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_view)));
        }
        ImageView progressIcon = rootView.findViewById(R.id.progress_icon);
        if (progressIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_icon)));
        }
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_text)));
        }
        // The cast requires the inflated root to be a LinearLayout.
        return new HistoryClassicsHeaderBinding((LinearLayout) rootView, arrowView, progressView, progressIcon, titleText);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

/*
 * Holds the views of error_layout: a LinearLayout root with an icon, a title, a description and a
 * retry TextView. bind finds the four children by id and fails on the first missing one. The
 * constructor fills five view fields from them because tvMessage and tvDesc hold the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of error_layout: the error notice of the summary screens with its retry button.
 */
public final class ErrorLayoutBinding implements Binding {

    public final LinearLayout root;

    public final ImageView ivIcon;

    public final TextView tvTitle;

    public final TextView tvDesc;

    public final TextView tvRetry;

    /**
     * Not a view of its own: the constructor sets it to the tvDesc argument, so text set through
     * tvMessage shows in the description, and the reverse.
     */
    public final TextView tvMessage;

    public ErrorLayoutBinding(LinearLayout root, ImageView ivIcon, TextView tvTitle, TextView tvDesc, TextView tvRetry) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.tvRetry = tvRetry;
        this.tvMessage = tvDesc;
    }

    public static ErrorLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent but not attached, so parent may be null while
     * attachToParent is false.
     */
    public static ErrorLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the children up in the order icon, title, description, retry. When one is missing, the
     * NullPointerException names only that first id, even if later ones are missing too.
     */
    public static ErrorLayoutBinding bind(View rootView) {
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_icon)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_desc)));
        }
        TextView tvRetry = rootView.findViewById(R.id.tv_retry);
        if (tvRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_retry)));
        }
        return new ErrorLayoutBinding((LinearLayout) rootView, ivIcon, tvTitle, tvDesc, tvRetry);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

/*
 * Holds the views of error_view: a LinearLayout root with an icon, a title, a subtitle and a retry
 * TextView. bind finds these four by id and fails on the first one missing. The constructor then
 * exposes them under two sets of names, so the eight view fields point at five distinct views,
 * counting the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of error_view: the network or server error notice with its retry button.
 */
public final class ErrorViewBinding implements Binding {

    public final LinearLayout root;

    public final ImageView ivIcon;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final TextView tvRetry;

    /**
     * ivErrorIcon, tvErrorTitle and tvErrorTip are not further views: the constructor sets them to
     * ivIcon, tvTitle and tvSubtitle, so changing a view through either name changes the same
     * widget.
     */
    public final ImageView ivErrorIcon;

    public final TextView tvErrorTitle;

    public final TextView tvErrorTip;

    public ErrorViewBinding(LinearLayout root, ImageView ivIcon, TextView tvTitle, TextView tvSubtitle, TextView tvRetry) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvRetry = tvRetry;
        this.ivErrorIcon = ivIcon;
        this.tvErrorTitle = tvTitle;
        this.tvErrorTip = tvSubtitle;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but attaching only through the explicit addView means bind always
     * receives the inflated root itself, not the parent.
     */
    public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in the order icon, title, subtitle, retry, and throws on the first one that
     * findViewById does not return. The cast of the root to LinearLayout requires error_view's
     * root to be one.
     */
    public static ErrorViewBinding bind(View rootView) {
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_icon)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_subtitle)));
        }
        TextView tvRetry = rootView.findViewById(R.id.tv_retry);
        if (tvRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_retry)));
        }
        return new ErrorViewBinding((LinearLayout) rootView, ivIcon, tvTitle, tvSubtitle, tvRetry);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

/*
 * Wraps the inflated sign-in prompt layout and keeps its LinearLayout root and four child views as
 * final fields. A caller either calls inflate, which builds R.layout.activity_login_bottom_dialog
 * and hands the new root to bind, or calls bind on a view inflated elsewhere. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first one
 * absent, so a binding returned by bind or inflate holds no null child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lormetia.translatf.R;

/**
 * The sign-in prompt at the bottom of the screen: log in or skip, and a spacer above the navigation bar.
 */
public final class ActivityLoginBottomDialogBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final LinearLayout layoutContent;
    public final Button btnLogin;
    public final Button btnSkip;
    public final View vBottom;

    public ActivityLoginBottomDialogBinding(LinearLayout root, LinearLayout layoutContent, Button btnLogin, Button btnSkip, View vBottom) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.btnLogin = btnLogin;
        this.btnSkip = btnSkip;
        this.vBottom = vBottom;
    }

    public static ActivityLoginBottomDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBottomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root itself rather than parent, which bind
        // needs for its cast; parent, when given, still supplies layout params.
        View view = inflater.inflate(R.layout.activity_login_bottom_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ActivityLoginBottomDialogBinding bind(View view) {
        int viewId;
        viewId = R.id.layout_content;
        LinearLayout layoutContent = ViewFinder.findChildViewById(view, viewId);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.btn_login;
        Button btnLogin = ViewFinder.findChildViewById(view, viewId);
        if (btnLogin == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.btn_skip;
        Button btnSkip = ViewFinder.findChildViewById(view, viewId);
        if (btnSkip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.v_bottom;
        View vBottom = ViewFinder.findChildViewById(view, viewId);
        if (vBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The cast assumes the layout's root is a LinearLayout; any other root class throws
        // ClassCastException here, after all four lookups have passed.
        return new ActivityLoginBottomDialogBinding((LinearLayout) view, layoutContent, btnLogin, btnSkip, vBottom);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

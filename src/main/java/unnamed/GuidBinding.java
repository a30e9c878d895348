/*
 * Holds typed references to the views of the writing_and_translating_guide_setting layout: a
 * LinearLayout root, a close image, a bottom container, and cancel and go-to-settings texts. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks up each child by id
 * and throws as soon as one is absent, so a binding it returns has all five fields set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

/**
 * The guide to the writing and translating bubble: close, cancel, and go to its settings.
 */
public final class GuidBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final ImageView btnClose;
    public final LinearLayout bottomContainer;
    public final TextView btnCancel;
    public final TextView btnGoSetting;

    public GuidBinding(LinearLayout root, ImageView btnClose, LinearLayout bottomContainer, TextView btnCancel, TextView btnGoSetting) {
        this.root = root;
        this.btnClose = btnClose;
        this.bottomContainer = bottomContainer;
        this.btnCancel = btnCancel;
        this.btnGoSetting = btnGoSetting;
    }

    public static GuidBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    public static GuidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than the parent. A
        // given parent still lets the root's layout attributes produce matching layout params, and
        // the view is added by hand afterwards. attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.writing_and_translating_guide_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static GuidBinding bind(View view) {
        int viewId;
        viewId = R.id.guide_btn_close;
        // Lookups run in order and stop at the first absent view, so one call reports only that
        // view.
        ImageView btnClose = ViewFinder.findChildViewById(view, viewId);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.guide_bottom_container;
        LinearLayout bottomContainer = ViewFinder.findChildViewById(view, viewId);
        if (bottomContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.guide_btn_cancel;
        TextView btnCancel = ViewFinder.findChildViewById(view, viewId);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.guide_btn_go_setting;
        TextView btnGoSetting = ViewFinder.findChildViewById(view, viewId);
        if (btnGoSetting == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The root is cast to LinearLayout, so binding a view of another type throws
        // ClassCastException.
        return new GuidBinding((LinearLayout) view, btnClose, bottomContainer, btnCancel, btnGoSetting);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

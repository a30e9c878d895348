/*
 * Inflates call_side_layout and binds its six child views into public final fields, with the
 * LinearLayout root exposed by getRoot. Both inflate overloads inflate without attaching and then
 * call bind. bind looks up each view by id in field order and throws on the first one missing. The
 * one-argument inflate passes no parent, so the root's XML layout parameters have no parent to be
 * resolved against.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

/**
 * One side of a call's settings: its title, the language it speaks (tap to change) and the voice it is read in (tap to change).
 */
public final class CallSideLayoutBinding implements ViewBinding2 {
    public final LinearLayout root;
    public final TextView titleView;
    public final LinearLayout languageClick;
    public final TextView languageNameView;
    public final TextView voiceTitleView;
    public final LinearLayout voiceClick;
    public final TextView voiceNameView;

    /**
     * Public, so a binding can also be built from views already at hand; the constructor itself
     * checks none of them for null.
     */
    public CallSideLayoutBinding(LinearLayout root, TextView titleView, LinearLayout languageClick, TextView languageNameView, TextView voiceTitleView, LinearLayout voiceClick, TextView voiceNameView) {
        this.root = root;
        this.titleView = titleView;
        this.languageClick = languageClick;
        this.languageNameView = languageNameView;
        this.voiceTitleView = voiceTitleView;
        this.voiceClick = voiceClick;
        this.voiceNameView = voiceNameView;
    }

    public static CallSideLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CallSideLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate, so the inflated view itself comes back rather
        // than parent; it is attached by addView below instead.
        View view = inflater.inflate(R.layout.call_side_layout, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static CallSideLayoutBinding bind(View view) {
        int viewId;
        viewId = R.id.title_view;
        // A null result for any id aborts the whole bind; no partial binding is returned.
        TextView titleView = ViewFinder.findChildViewById(view, viewId);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.language_click;
        LinearLayout languageClick = ViewFinder.findChildViewById(view, viewId);
        if (languageClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.language_name_view;
        TextView languageNameView = ViewFinder.findChildViewById(view, viewId);
        if (languageNameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.voice_title_view;
        TextView voiceTitleView = ViewFinder.findChildViewById(view, viewId);
        if (voiceTitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.voice_click;
        LinearLayout voiceClick = ViewFinder.findChildViewById(view, viewId);
        if (voiceClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.voice_name_view;
        TextView voiceNameView = ViewFinder.findChildViewById(view, viewId);
        if (voiceNameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The cast requires call_side_layout's top-level view to be a LinearLayout; it is not
        // looked up by id.
        return new CallSideLayoutBinding((LinearLayout) view, titleView, languageClick, languageNameView, voiceTitleView, voiceClick, voiceNameView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Holds typed references to the views of the save-content tips layout and builds them from an
 * inflated view tree. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent when asked, then hand the root to bind. bind looks up the four required children in a
 * fixed order and throws on the first one it cannot find, so a caller never gets a partially
 * filled binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public final class ActivitySaveContentTipsBinding implements Binding {

    public final GlassButton confirmButton;

    public final GlassButton continueButton;

    public final TextView languageNameText;

    public final ConstraintLayout root;

    public final TextView subTitleText;

    /**
     * Stores the given views as they are; only bind checks that none of them is null before
     * calling this.
     */
    public ActivitySaveContentTipsBinding(ConstraintLayout root, GlassButton confirmButton, GlassButton continueButton, TextView subTitleText, TextView languageNameText) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.continueButton = continueButton;
        this.subTitleText = subTitleText;
        this.languageNameText = languageNameText;
    }

    public static ActivitySaveContentTipsBinding inflate(LayoutInflater inflater) {
        // Uses a null parent with attachToParent false, so the root comes back unattached and gets
        // no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivitySaveContentTipsBinding bind(View rootView) {
        int id = ViewIds3.confirm_button;
        GlassButton confirmButton = (GlassButton) ViewFinder.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = ViewIds3.continue_button;
            GlassButton continueButton = (GlassButton) ViewFinder.findChildViewById(rootView, id);
            if (continueButton != null) {
                id = ViewIds3.sub_title_text1;
                TextView subTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (subTitleText != null) {
                    id = ViewIds3.tv_language_name;
                    TextView languageNameText = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (languageNameText != null) {
                        // The cast assumes the layout's root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        return new ActivitySaveContentTipsBinding((ConstraintLayout) rootView, confirmButton, continueButton, subTitleText, languageNameText);
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id still holds the ID of that first
        // missing view, so the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivitySaveContentTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand below keeps inflate returning the inflated
        // root itself rather than the parent, while parent still supplies layout params;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(ResourceIds.activity_save_content_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

/*
 * Binds the second accessibility reminder layout: a FrameLayout root with a content block, close
 * and continue controls and two text views. inflate creates
 * R.layout.activity_user_guide_allow_failed and hands its root to bind. bind looks the five
 * children up in a nested chain, recording each id before its lookup; only when all are found does
 * it build the binding, and otherwise it falls through to a single throw that names the id of the
 * first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.activity_user_guide_allow_failed: the second accessibility reminder.
 */
public final class ActivityUserGuideAllowFailedBinding implements ViewBinding2 {
    public final ConstraintLayout clContent;
    public final AppCompatImageView closeButton;
    public final TextView continueButton;
    public final FrameLayout rootView;
    public final TextView step1Tip;
    public final TextView titleText;

    public ActivityUserGuideAllowFailedBinding(FrameLayout rootView, ConstraintLayout clContent, AppCompatImageView closeButton, TextView continueButton, TextView step1Tip, TextView titleText) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.step1Tip = step1Tip;
        this.titleText = titleText;
    }

    @Override // unnamed.ViewBinding2
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityUserGuideAllowFailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserGuideAllowFailedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the inflated root rather than parent, which bind casts to FrameLayout.
        View root = inflater.inflate(R.layout.activity_user_guide_allow_failed, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing child, in lookup order.
     */
    public static ActivityUserGuideAllowFailedBinding bind(View rootView) {
        // id names the view being looked up, so a failure reports it.
        int id = R.id.cl_content;
        // Example: if close_button is absent, id already holds R.id.close_button, the second check
        // fails, control skips the rest of the chain, and the message carries that view's resource
        // name.
        ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.cl_content);
        if (clContent != null) {
            id = R.id.close_button;
            AppCompatImageView closeButton = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.close_button);
            if (closeButton != null) {
                id = R.id.continue_button;
                TextView continueButton = (TextView) ViewFinder.findChildViewById(rootView, R.id.continue_button);
                if (continueButton != null) {
                    id = R.id.step1_tip;
                    TextView step1Tip = (TextView) ViewFinder.findChildViewById(rootView, R.id.step1_tip);
                    if (step1Tip != null) {
                        id = R.id.title_text;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, R.id.title_text);
                        if (titleText != null) {
                            // Reached only when all five lookups found a view; the root cast
                            // assumes a FrameLayout root and throws ClassCastException otherwise.
                            return new ActivityUserGuideAllowFailedBinding((FrameLayout) rootView, clContent, closeButton, continueButton, step1Tip, titleText);
                        }
                    }
                }
            }
        }
        // Resolves the recorded id to its resource name for the message; an id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

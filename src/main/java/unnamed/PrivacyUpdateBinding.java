/*
 * Binds a privacy-update layout to typed fields: its root ConstraintLayout and seven child views.
 * inflate builds the view tree from R.layout.layout_privacy_update and hands it to bind. bind
 * looks up each child by ID and constructs the binding only when all seven are found. The fields
 * are final, so a binding never switches to other views after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

public final class PrivacyUpdateBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final TextView agreeText;
    public final View bottomSpace;
    public final View backgroundView;
    public final TextView ignoredText;
    public final TextView messageText;
    public final View topSpace;
    public final TextView titleText;

    public PrivacyUpdateBinding(ConstraintLayout rootView, TextView agreeText, View bottomSpace,
                                View backgroundView, TextView ignoredText, TextView messageText,
                                View topSpace, TextView titleText) {
        this.rootView = rootView;
        this.agreeText = agreeText;
        this.bottomSpace = bottomSpace;
        this.backgroundView = backgroundView;
        this.ignoredText = ignoredText;
        this.messageText = messageText;
        this.topSpace = topSpace;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view is left detached.
     */
    public static PrivacyUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyUpdateBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // The inflate call never attaches the view itself. When attachToParent is true, the root
        // is added on the next lines instead, which needs a non-null parent or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_privacy_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrivacyUpdateBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. When a lookup returns null, the code
        // falls through with that ID still set, so the error below names exactly that view.
        // Lookups run in a fixed order: agree, b_space, bg, ignored, msg, t_space, title.
        int id = R.id.agree;
        // The TextView fields are cast directly, so a view with the right ID but another type
        // throws ClassCastException instead of the missing-view error.
        TextView agreeText = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (agreeText != null) {
            id = R.id.b_space;
            View bottomSpace = ViewFinder.findChildViewById(rootView, id);
            if (bottomSpace != null) {
                id = R.id.bg;
                View backgroundView = ViewFinder.findChildViewById(rootView, id);
                if (backgroundView != null) {
                    id = R.id.ignored;
                    TextView ignoredText = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (ignoredText != null) {
                        id = R.id.msg;
                        TextView messageText = (TextView) ViewFinder.findChildViewById(rootView, id);
                        if (messageText != null) {
                            id = R.id.t_space;
                            View topSpace = ViewFinder.findChildViewById(rootView, id);
                            if (topSpace != null) {
                                id = R.id.title;
                                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    // rootView must itself be a ConstraintLayout, or this cast
                                    // fails.
                                    return new PrivacyUpdateBinding(
                                            (ConstraintLayout) rootView,
                                            agreeText,
                                            bottomSpace,
                                            backgroundView,
                                            ignoredText,
                                            messageText,
                                            topSpace,
                                            titleText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if msg is absent, id is
        // R.id.msg and the message reports that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of an audio user-guide layout into one object. inflate loads the layout and
 * passes its root to bind. bind looks up a button, a nested guide item, three indicator images and
 * a view pager by ID, in that order. It stops at the first view it cannot find and throws an
 * exception naming that view, so a binding is built only when all seven views exist. getRoot
 * returns the root the layout was cast to, for callers to place on screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

public final class ActivityUserGuideAudioBinding implements ViewBinding2 {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnLetsGo;
    /**
     * Holds a nested binding that GuideAudioItemBinding.bind builds from the found child view, not
     * the raw child view.
     */
    @NonNull
    public final GuideAudioItemBinding hideView;
    @NonNull
    public final ImageView indicator1;
    @NonNull
    public final ImageView indicator2;
    @NonNull
    public final ImageView indicator3;
    @NonNull
    public final ViewPager viewPager;

    public ActivityUserGuideAudioBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull MaterialButton btnLetsGo,
        @NonNull GuideAudioItemBinding hideView,
        @NonNull ImageView indicator1,
        @NonNull ImageView indicator2,
        @NonNull ImageView indicator3,
        @NonNull ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.btnLetsGo = btnLetsGo;
        this.hideView = hideView;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserGuideAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserGuideAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand, so parent must not be
        // null when attachToParent is true, or addView throws.
        View root = inflater.inflate(ResourceIds.activity_user_guide_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserGuideAudioBinding bind(@NonNull View rootView) {
        // btnLetsGoId always holds the ID of the view being looked up. When a lookup returns null,
        // control falls through to the throw at the end with that ID, and the reassignments in the
        // null branches keep the same value.
        int btnLetsGoId = ViewIds3.btn_lets_go;
        MaterialButton btnLetsGo = (MaterialButton) ViewFinder.findChildView(rootView, btnLetsGoId);
        if (btnLetsGo == null) {
            btnLetsGoId = ViewIds3.btn_lets_go;
        } else {
            btnLetsGoId = ViewIds3.hide_view;
            View hideView = ViewFinder.findChildView(rootView, btnLetsGoId);
            if (hideView != null) {
                // The nested item is bound at once, so a view missing inside it fails here, before
                // the indicators are checked.
                GuideAudioItemBinding hideViewBinding = GuideAudioItemBinding.bind(hideView);
                btnLetsGoId = ViewIds3.indicator_1;
                ImageView indicator1 = (ImageView) ViewFinder.findChildView(rootView, btnLetsGoId);
                if (indicator1 == null) {
                    btnLetsGoId = ViewIds3.indicator_1;
                } else {
                    btnLetsGoId = ViewIds3.indicator_2;
                    ImageView indicator2 = (ImageView) ViewFinder.findChildView(rootView, btnLetsGoId);
                    if (indicator2 == null) {
                        btnLetsGoId = ViewIds3.indicator_2;
                    } else {
                        btnLetsGoId = ViewIds3.indicator_3;
                        ImageView indicator3 = (ImageView) ViewFinder.findChildView(rootView, btnLetsGoId);
                        if (indicator3 == null) {
                            btnLetsGoId = ViewIds3.indicator_3;
                        } else {
                            btnLetsGoId = ViewIds3.vp;
                            ViewPager viewPager = (ViewPager) ViewFinder.findChildView(rootView, btnLetsGoId);
                            if (viewPager == null) {
                                btnLetsGoId = ViewIds3.vp;
                            } else {
                                // The root is cast to ConstraintLayout, so a layout whose root has
                                // another type fails with ClassCastException.
                                return new ActivityUserGuideAudioBinding(
                                    (ConstraintLayout) rootView,
                                    btnLetsGo,
                                    hideViewBinding,
                                    indicator1,
                                    indicator2,
                                    indicator3,
                                    viewPager
                                );
                            }
                        }
                    }
                }
            } else {
                btnLetsGoId = ViewIds3.hide_view;
            }
        }

        // Reached only when a view is missing. For example, if indicator_2 is absent, btnLetsGoId
        // is indicator_2 and the message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(btnLetsGoId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the float_overlay_activity_setting layout, so callers
 * avoid repeated id lookups. Both inflate overloads create the layout and hand its root to bind.
 * bind finds every required child by id, wraps the two included sub-layouts in their own bindings
 * and builds the instance. bind fails fast with a NullPointerException naming the first absent
 * view, so a binding it returns has every field non-null. getRoot returns the root
 * ConstraintLayout for placing into a window or parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translatf.R;

public final class OverlayActivitySettingBinding implements RootBinding {
    public final ConstraintLayout rootView;

    public final Barrier barrier;

    public final TextView gtLanguageTitle;

    public final ImageView imgClose;

    public final AppCompatImageView ivExchangeLanguage;

    public final ConstraintLayout languageLayout;

    public final LanguageTitleTextView tvSourceLanguage;

    public final LanguageTitleTextView tvTargetLanguage;

    public final View vBg;

    /**
     * Binding for the included mode chooser layout, created by ModeChooserBinding.bind on the view
     * found under this id.
     */
    public final ModeChooserBinding viewStubModelChoose;

    public final ViewStubPermissionBinding viewStubPermission;

    public OverlayActivitySettingBinding(ConstraintLayout rootView, Barrier barrier, TextView gtLanguageTitle, ImageView imgClose, AppCompatImageView ivExchangeLanguage, ConstraintLayout languageLayout, LanguageTitleTextView tvSourceLanguage, LanguageTitleTextView tvTargetLanguage, View vBg, ModeChooserBinding viewStubModelChoose, ViewStubPermissionBinding viewStubPermission) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.gtLanguageTitle = gtLanguageTitle;
        this.imgClose = imgClose;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.languageLayout = languageLayout;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvTargetLanguage = tvTargetLanguage;
        this.vBg = vBg;
        this.viewStubModelChoose = viewStubModelChoose;
        this.viewStubPermission = viewStubPermission;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    public static OverlayActivitySettingBinding inflate(LayoutInflater inflater) {
        return OverlayActivitySettingBinding.inflate(inflater, null, false);
    }

    public static OverlayActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, and attaching happens by hand below, so the root is added
        // to parent at most once; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.float_overlay_activity_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return OverlayActivitySettingBinding.bind(root);
    }

    public static OverlayActivitySettingBinding bind(View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported below.
        int id;
        missingId:
        {
            // id is set before each lookup, so when that lookup returns null the id already names
            // the view to report.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
            if (barrier != null) {
                id = R.id.gt_language_title;
                TextView gtLanguageTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (gtLanguageTitle != null) {
                    id = R.id.imgClose;
                    ImageView imgClose = (ImageView) ViewFinder.findChildViewById(rootView, id);
                    if (imgClose != null) {
                        id = R.id.iv_exchange_language;
                        AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                        if (ivExchangeLanguage != null) {
                            id = R.id.language_layout;
                            ConstraintLayout languageLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                            if (languageLayout != null) {
                                id = R.id.tv_source_language;
                                LanguageTitleTextView tvSourceLanguage = (LanguageTitleTextView) ViewFinder.findChildViewById(rootView, id);
                                if (tvSourceLanguage != null) {
                                    id = R.id.tv_target_language;
                                    LanguageTitleTextView tvTargetLanguage = (LanguageTitleTextView) ViewFinder.findChildViewById(rootView, id);
                                    if (tvTargetLanguage != null) {
                                        id = R.id.v_bg;
                                        View vBg = ViewFinder.findChildViewById(rootView, id);
                                        if (vBg != null) {
                                            id = R.id.viewStubModelChoose;
                                            View viewStubModelChoose = ViewFinder.findChildViewById(rootView, id);
                                            if (viewStubModelChoose != null) {
                                                // The included view is wrapped by its own binding
                                                // before the next lookup, so it is bound even if
                                                // viewStubPermission then turns out to be missing.
                                                ModeChooserBinding binding_viewStubModelChoose = ModeChooserBinding.bind(viewStubModelChoose);
                                                id = R.id.viewStubPermission;
                                                View viewStubPermission = ViewFinder.findChildViewById(rootView, id);
                                                if (viewStubPermission != null) {
                                                    ViewStubPermissionBinding binding_viewStubPermission = ViewStubPermissionBinding.bind(viewStubPermission);
                                                    // The root is cast to ConstraintLayout; a root of
                                                    // another type throws ClassCastException instead of
                                                    // the missing-view error.
                                                    return new OverlayActivitySettingBinding((ConstraintLayout) rootView, barrier, gtLanguageTitle, imgClose, ivExchangeLanguage, languageLayout, tvSourceLanguage, tvTargetLanguage, vBg, binding_viewStubModelChoose, binding_viewStubPermission);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a lookup returned null, and id still holds that lookup's id; for
            // example, with tv_target_language absent, the message names that view.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

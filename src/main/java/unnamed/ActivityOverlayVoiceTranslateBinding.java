/*
 * Ties the views of the activity_overlay_voice_translate layout to typed final fields. inflate and
 * inflateAndBind inflate the layout and hand its root to bind. bind looks up each required child
 * by ID, casts it to the declared type and passes them all to the constructor; it can also be
 * called on a view that was inflated elsewhere. The constructor also looks up btn_unfold and
 * btn_back under the root itself, and unlike the other fields these two can be null. getRoot
 * returns the root, which the root field holds as well.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;
import com.lormetia.translate.ui.views.GradientRoundSquare;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translate.ui.views.VolumeWaveView;
import com.lormetia.translatf.R;

/**
 * Instances come only from the constructor, and every field is final, so the bound views are fixed
 * once the binding exists.
 */
public final class ActivityOverlayVoiceTranslateBinding implements ViewBinding {

    /**
     * The inflated layout root, returned by getRoot. bind passes the same object for root, so when
     * built through bind both fields refer to one view.
     */
    public final ConstraintLayout rootView;
    public final GradientRoundSquare bgBorder;
    public final ConstraintLayout clVoiceLayout;
    public final ConstraintLayout endGroup;
    public final FrameLayout flVolumeWaveView;
    public final AppCompatImageView ivExchangeLanguage;
    public final HiAudioPlayAnimLayout ivSpeakTarget;
    public final DarkLoadingLottieAnimationView laLoadingView;
    public final ConstraintLayout languageLayout;
    /**
     * Same instance as rootView when created by bind; a direct constructor call does not check
     * this.
     */
    public final ConstraintLayout root;
    public final Space space;
    public final View speakTargetClick;
    public final Group startGroup;
    public final LanguageTitleTextView tvSourceLanguage;
    public final TextView tvSourceLanguageTitle;
    public final TextView tvSourceTxt;
    public final LanguageTitleTextView tvTargetLanguage;
    public final TextView tvTargetLanguageTitle;
    public final TextView tvTargetTxt;
    public final View vLine;
    public final VolumeWaveView volumeWaveView;
    /** The unfold (open the full result page) and back buttons of the voice card. */
    public final View btnUnfold;
    /**
     * Like btnUnfold, this is filled by findViewById in the constructor rather than by bind, so it
     * is null when the layout has no btn_back.
     */
    public final View btnBack;

    /**
     * Takes the 21 views in the order bind passes them. Several parameters share a type
     * (ConstraintLayout, TextView, View), so swapping two of them would still compile but put
     * views in the wrong fields. rootView must be non-null, because the last two assignments call
     * findViewById on it.
     */
    public ActivityOverlayVoiceTranslateBinding(ConstraintLayout rootView, GradientRoundSquare bgBorder, ConstraintLayout clVoiceLayout, ConstraintLayout endGroup, FrameLayout flVolumeWaveView, AppCompatImageView ivExchangeLanguage, HiAudioPlayAnimLayout ivSpeakTarget, DarkLoadingLottieAnimationView laLoadingView, ConstraintLayout languageLayout, ConstraintLayout root, Space space, View speakTargetClick, Group startGroup, LanguageTitleTextView tvSourceLanguage, TextView tvSourceLanguageTitle, TextView tvSourceTxt, LanguageTitleTextView tvTargetLanguage, TextView tvTargetLanguageTitle, TextView tvTargetTxt, View vLine, VolumeWaveView volumeWaveView) {
        this.rootView = rootView;
        this.bgBorder = bgBorder;
        this.clVoiceLayout = clVoiceLayout;
        this.endGroup = endGroup;
        this.flVolumeWaveView = flVolumeWaveView;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.ivSpeakTarget = ivSpeakTarget;
        this.laLoadingView = laLoadingView;
        this.languageLayout = languageLayout;
        this.root = root;
        this.space = space;
        this.speakTargetClick = speakTargetClick;
        this.startGroup = startGroup;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvSourceLanguageTitle = tvSourceLanguageTitle;
        this.tvSourceTxt = tvSourceTxt;
        this.tvTargetLanguage = tvTargetLanguage;
        this.tvTargetLanguageTitle = tvTargetLanguageTitle;
        this.tvTargetTxt = tvTargetTxt;
        this.vLine = vLine;
        this.volumeWaveView = volumeWaveView;
        // findViewById searches rootView and its descendants and returns null when nothing
        // matches, so nothing is thrown here, in contrast to bind's required lookups.
        this.btnUnfold = rootView.findViewById(R.id.btn_unfold);
        this.btnBack = rootView.findViewById(R.id.btn_back);
    }

    /**
     * Every child is required. The lookups are nested, so the first null stops the chain. id always
     * holds the ID being looked up at that moment, which the exception then reports by resource
     * name.
     */
    public static ActivityOverlayVoiceTranslateBinding bind(View view) {
        // Assigned only on the failure path, after the nested lookups have stopped.
        String resourceName;
        // Example: if every view from bg_border through tv_source_language_title is present but
        // tv_source_txt is absent, id is R.id.tv_source_txt when the nest unwinds, and the
        // exception names that ID.
        int id = R.id.bg_border;
        // The cast throws ClassCastException, rather than producing null, when a view with this ID
        // has another type, so a type mismatch does not reach the missing-view exception.
        GradientRoundSquare bgBorder = (GradientRoundSquare) ViewBindings.findChildViewById(view, R.id.bg_border);
        if (bgBorder != null) {
            id = R.id.cl_voice_layout;
            ConstraintLayout clVoiceLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_voice_layout);
            if (clVoiceLayout != null) {
                id = R.id.end_group;
                ConstraintLayout endGroup = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.end_group);
                if (endGroup != null) {
                    id = R.id.flVolumeWaveView;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flVolumeWaveView);
                    if (frameLayout != null) {
                        id = R.id.iv_exchange_language;
                        AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_exchange_language);
                        if (ivExchangeLanguage != null) {
                            id = R.id.iv_speak_target;
                            HiAudioPlayAnimLayout ivSpeakTarget = (HiAudioPlayAnimLayout) ViewBindings.findChildViewById(view, R.id.iv_speak_target);
                            if (ivSpeakTarget != null) {
                                id = R.id.la_loading_view;
                                DarkLoadingLottieAnimationView laLoadingView = (DarkLoadingLottieAnimationView) ViewBindings.findChildViewById(view, R.id.la_loading_view);
                                if (laLoadingView != null) {
                                    id = R.id.language_layout;
                                    ConstraintLayout languageLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.language_layout);
                                    if (languageLayout != null) {
                                        // The root itself is cast here, only after language_layout
                                        // was found; a root that is not a ConstraintLayout fails
                                        // with ClassCastException instead of the missing-view
                                        // message.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        id = R.id.space;
                                        Space space = (Space) ViewBindings.findChildViewById(view, R.id.space);
                                        if (space != null) {
                                            id = R.id.speak_target_click;
                                            // speak_target_click and v_line are kept as plain
                                            // View, so any view type with these IDs is accepted.
                                            View speakTargetClick = ViewBindings.findChildViewById(view, R.id.speak_target_click);
                                            if (speakTargetClick != null) {
                                                id = R.id.start_group;
                                                Group startGroup = (Group) ViewBindings.findChildViewById(view, R.id.start_group);
                                                if (startGroup != null) {
                                                    id = R.id.tv_source_language;
                                                    LanguageTitleTextView tvSourceLanguage = (LanguageTitleTextView) ViewBindings.findChildViewById(view, R.id.tv_source_language);
                                                    if (tvSourceLanguage != null) {
                                                        id = R.id.tv_source_language_title;
                                                        TextView tvSourceLanguageTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_source_language_title);
                                                        if (tvSourceLanguageTitle != null) {
                                                            id = R.id.tv_source_txt;
                                                            TextView tvSourceTxt = (TextView) ViewBindings.findChildViewById(view, R.id.tv_source_txt);
                                                            if (tvSourceTxt != null) {
                                                                id = R.id.tv_target_language;
                                                                LanguageTitleTextView tvTargetLanguage = (LanguageTitleTextView) ViewBindings.findChildViewById(view, R.id.tv_target_language);
                                                                if (tvTargetLanguage != null) {
                                                                    id = R.id.tv_target_language_title;
                                                                    TextView tvTargetLanguageTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_target_language_title);
                                                                    if (tvTargetLanguageTitle != null) {
                                                                        id = R.id.tv_target_txt;
                                                                        TextView tvTargetTxt = (TextView) ViewBindings.findChildViewById(view, R.id.tv_target_txt);
                                                                        if (tvTargetTxt != null) {
                                                                            id = R.id.v_line;
                                                                            View vLine = ViewBindings.findChildViewById(view, R.id.v_line);
                                                                            if (vLine != null) {
                                                                                id = R.id.volumeWaveView;
                                                                                VolumeWaveView volumeWaveView = (VolumeWaveView) ViewBindings.findChildViewById(view, R.id.volumeWaveView);
                                                                                if (volumeWaveView != null) {
                                                                                    // rootLayout is the root view and is passed
                                                                                    // twice, once as rootView and once as root. The
                                                                                    // remaining arguments follow the constructor's
                                                                                    // positional order.
                                                                                    return new ActivityOverlayVoiceTranslateBinding(rootLayout, bgBorder, clVoiceLayout, endGroup, frameLayout, ivExchangeLanguage, ivSpeakTarget, laLoadingView, languageLayout, rootLayout, space, speakTargetClick, startGroup, tvSourceLanguage, tvSourceLanguageTitle, tvSourceTxt, tvTargetLanguage, tvTargetLanguageTitle, tvTargetTxt, vLine, volumeWaveView);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; id still holds that lookup's ID.
        resourceName = view.getResources().getResourceName(id);
        // getResourceName gives the full name in package:type/entry form, so for the earlier
        // example the message ends in id/tv_source_txt.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With a null parent the root gets no layout params from a container and is not attached to
     * anything; placing it is left to the caller.
     */
    public static ActivityOverlayVoiceTranslateBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndBind(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns rootView, not root; bind makes them the same object.
        return this.rootView;
    }

    /**
     * Passing the parent with attachToRoot false lets the inflater build layout params from
     * viewGroup while still returning the layout root rather than the parent. The view is attached
     * separately when attachToParent is true, which requires a non-null viewGroup.
     */
    public static ActivityOverlayVoiceTranslateBinding inflateAndBind(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_overlay_voice_translate, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after addView, so a missing required view throws after the root has already
        // been added to viewGroup.
        return bind(root);
    }
}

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
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;
import com.lormetia.translate.ui.views.GradientRoundSquare;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translate.ui.views.VolumeWaveView;
import com.lormetia.translatf.R;

/**
 * Binding for activity_overlay_voice_translate. bind either fills every field with a non-null view
 * or throws, so no field is left null.
 */
public final class ActivityOverlayVoiceTranslateBinding implements ViewBinding {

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
     * This is the same object as rootView, because bind passes the inflated view for both.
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
    public final View btnBack;

    /**
     * Arguments map to fields by position. Several parameters share a type (four
     * ConstraintLayouts, two Views, four TextViews, two LanguageTitleTextViews), so swapping two
     * of them still compiles but binds the wrong view.
     */
    public ActivityOverlayVoiceTranslateBinding(ConstraintLayout constraintLayout, GradientRoundSquare gradientRoundSquare, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, FrameLayout frameLayout, AppCompatImageView appCompatImageView, HiAudioPlayAnimLayout hiAudioPlayAnimLayout, DarkLoadingLottieAnimationView darkLoadingLottieAnimationView, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, Space space, View view, Group group, LanguageTitleTextView languageTitleTextView, TextView textView, TextView textView2, LanguageTitleTextView languageTitleTextView2, TextView textView3, TextView textView4, View view2, VolumeWaveView volumeWaveView) {
        this.rootView = constraintLayout;
        this.bgBorder = gradientRoundSquare;
        this.clVoiceLayout = constraintLayout2;
        this.endGroup = constraintLayout3;
        this.flVolumeWaveView = frameLayout;
        this.ivExchangeLanguage = appCompatImageView;
        this.ivSpeakTarget = hiAudioPlayAnimLayout;
        this.laLoadingView = darkLoadingLottieAnimationView;
        this.languageLayout = constraintLayout4;
        this.root = constraintLayout5;
        this.space = space;
        this.speakTargetClick = view;
        this.startGroup = group;
        this.tvSourceLanguage = languageTitleTextView;
        this.tvSourceLanguageTitle = textView;
        this.tvSourceTxt = textView2;
        this.tvTargetLanguage = languageTitleTextView2;
        this.tvTargetLanguageTitle = textView3;
        this.tvTargetTxt = textView4;
        this.vLine = view2;
        this.volumeWaveView = volumeWaveView;
        this.btnUnfold = constraintLayout.findViewById(R.id.btn_unfold);
        this.btnBack = constraintLayout.findViewById(R.id.btn_back);
    }

    /**
     * Every child is required. The lookups are nested, so the first null stops the chain. i always
     * holds the ID being looked up at that moment, which the exception then reports by resource
     * name.
     */
    public static ActivityOverlayVoiceTranslateBinding bind(View view) {
        String resourceName;
        int i = R.id.bg_border;
        GradientRoundSquare gradientRoundSquare = (GradientRoundSquare) ViewBindings.findChildViewById(view, R.id.bg_border);
        if (gradientRoundSquare != null) {
            i = R.id.cl_voice_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_voice_layout);
            if (constraintLayout != null) {
                i = R.id.end_group;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.end_group);
                if (constraintLayout2 != null) {
                    i = R.id.flVolumeWaveView;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flVolumeWaveView);
                    if (frameLayout != null) {
                        i = R.id.iv_exchange_language;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_exchange_language);
                        if (appCompatImageView != null) {
                            i = R.id.iv_speak_target;
                            HiAudioPlayAnimLayout hiAudioPlayAnimLayout = (HiAudioPlayAnimLayout) ViewBindings.findChildViewById(view, R.id.iv_speak_target);
                            if (hiAudioPlayAnimLayout != null) {
                                i = R.id.la_loading_view;
                                DarkLoadingLottieAnimationView darkLoadingLottieAnimationView = (DarkLoadingLottieAnimationView) ViewBindings.findChildViewById(view, R.id.la_loading_view);
                                if (darkLoadingLottieAnimationView != null) {
                                    i = R.id.language_layout;
                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.language_layout);
                                    if (constraintLayout3 != null) {
                                        // The root is cast rather than looked up; a root of any
                                        // other type throws ClassCastException.
                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) view;
                                        i = R.id.space;
                                        Space space = (Space) ViewBindings.findChildViewById(view, R.id.space);
                                        if (space != null) {
                                            i = R.id.speak_target_click;
                                            View clickView = ViewBindings.findChildViewById(view, R.id.speak_target_click);
                                            if (clickView != null) {
                                                i = R.id.start_group;
                                                Group group = (Group) ViewBindings.findChildViewById(view, R.id.start_group);
                                                if (group != null) {
                                                    i = R.id.tv_source_language;
                                                    LanguageTitleTextView languageTitleTextView = (LanguageTitleTextView) ViewBindings.findChildViewById(view, R.id.tv_source_language);
                                                    if (languageTitleTextView != null) {
                                                        i = R.id.tv_source_language_title;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_source_language_title);
                                                        if (textView != null) {
                                                            i = R.id.tv_source_txt;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_source_txt);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_target_language;
                                                                LanguageTitleTextView languageTitleTextView2 = (LanguageTitleTextView) ViewBindings.findChildViewById(view, R.id.tv_target_language);
                                                                if (languageTitleTextView2 != null) {
                                                                    i = R.id.tv_target_language_title;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_target_language_title);
                                                                    if (textView3 != null) {
                                                                        i = R.id.tv_target_txt;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_target_txt);
                                                                        if (textView4 != null) {
                                                                            i = R.id.v_line;
                                                                            View lineView = ViewBindings.findChildViewById(view, R.id.v_line);
                                                                            if (lineView != null) {
                                                                                i = R.id.volumeWaveView;
                                                                                VolumeWaveView volumeWaveView = (VolumeWaveView) ViewBindings.findChildViewById(view, R.id.volumeWaveView);
                                                                                if (volumeWaveView != null) {
                                                                                    // constraintLayout4 is the root view and is passed
                                                                                    // twice, once as rootView and once as root. The
                                                                                    // remaining arguments follow the constructor's
                                                                                    // positional order.
                                                                                    return new ActivityOverlayVoiceTranslateBinding(constraintLayout4, gradientRoundSquare, constraintLayout, constraintLayout2, frameLayout, appCompatImageView, hiAudioPlayAnimLayout, darkLoadingLottieAnimationView, constraintLayout3, constraintLayout4, space, clickView, group, languageTitleTextView, textView, textView2, languageTitleTextView2, textView3, textView4, lineView, volumeWaveView);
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
        // Reached only after a lookup returned null; i still holds that lookup's ID.
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static ActivityOverlayVoiceTranslateBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndBind(layoutInflater, null, false);
    }

    /**
     * Returns rootView, which is the view passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passing the parent with attachToRoot false lets the inflater build layout params from
     * viewGroup while still returning the layout root rather than the parent. The view is attached
     * separately when attachToParent is true, which requires a non-null viewGroup.
     */
    public static ActivityOverlayVoiceTranslateBinding inflateAndBind(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_overlay_voice_translate, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

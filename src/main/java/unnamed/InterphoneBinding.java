/*
 * Holds typed references to every view of the interphone layout, so screen code reaches them
 * without repeated lookups. inflate creates the layout from R.layout.interphone, adds it to a
 * parent if asked, and hands the new root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. Once every view is found, bind passes
 * them to the constructor, which only stores them. Two extra fields, translateTxt and tipsText,
 * share their views with resultText and guideTip rather than having ids of their own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.dictionary.transcribe.interphone.TouchAnimView;
import com.lormetia.translate.ui.views.LanguageTitleTextView;

/**
 * View binding of interphone: the walkie-talkie screen (language bar, result text, hold-to-speak button, status and guide).
 */
public final class InterphoneBinding implements Binding {

    /**
     * The view that bind was given, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout root;

    /**
     * Every field is final and set once in the constructor. After bind each one is non-null,
     * because bind throws before constructing if any lookup fails.
     */
    public final View statusBarSpace;

    public final ImageView backBtn;

    /**
     * backBtnClick and functionTypeIconClick are plain Views with their own ids. They are separate
     * objects from the backBtn and functionTypeIcon images, and bind requires all four.
     */
    public final View backBtnClick;

    public final ImageView functionTypeIcon;

    public final View functionTypeIconClick;

    public final ConstraintLayout languageLayout;

    public final View sourceLanguageBtn;

    /**
     * tvSourceLanguage, tvTargetLanguage and tvSingleLanguage are three LanguageTitleTextViews
     * bound from three separate ids, so each can be updated on its own.
     */
    public final LanguageTitleTextView tvSourceLanguage;

    public final AppCompatImageView ivExchangeLanguage;

    public final View targetLanguageBtn;

    public final LanguageTitleTextView tvTargetLanguage;

    /**
     * A second ConstraintLayout apart from languageLayout; bind requires both to exist in the
     * layout.
     */
    public final ConstraintLayout singleLanguageLayout;

    public final LanguageTitleTextView tvSingleLanguage;

    public final TextView tvConnectStatus;

    public final ScrollView resultLayout;

    public final TextView resultText;

    /**
     * Has no id of its own: the constructor fills it from the resultText argument. Text written
     * through translateTxt therefore lands in the same TextView as resultText.
     */
    public final TextView translateTxt;

    public final ImageView guideIcon;

    public final TextView guideTip;

    /**
     * Filled from the guideTip argument in the same way, so tipsText and guideTip are one TextView
     * under two names.
     */
    public final TextView tipsText;

    /**
     * The binding only holds this animation view; nothing here starts or stops it.
     */
    public final LottieAnimationView lvLoading;

    public final ConstraintLayout clSpeak;

    public final View speakBtn;

    public final ImageView ivSpeakIcon;

    public final TextView tvSpeakTip;

    public final TouchAnimView touchAnimView;

    public final FrameLayout errorContainer;

    /**
     * Holds the ViewStub itself. When a ViewStub is inflated it removes itself from its parent, so
     * after that this reference points to a view that is no longer in the hierarchy.
     */
    public final ViewStub netErrorStub;

    /**
     * Takes two arguments fewer than there are fields, because translateTxt and tipsText have no
     * parameters. Argument order must match the call at the end of bind: many parameters share a
     * type, so swapping two would still compile and bind the wrong view.
     */
    public InterphoneBinding(ConstraintLayout root, View statusBarSpace, ImageView backBtn, View backBtnClick, ImageView functionTypeIcon, View functionTypeIconClick, ConstraintLayout languageLayout, View sourceLanguageBtn, LanguageTitleTextView tvSourceLanguage, AppCompatImageView ivExchangeLanguage, View targetLanguageBtn, LanguageTitleTextView tvTargetLanguage, ConstraintLayout singleLanguageLayout, LanguageTitleTextView tvSingleLanguage, TextView tvConnectStatus, ScrollView resultLayout, TextView resultText, ImageView guideIcon, TextView guideTip, LottieAnimationView lvLoading, ConstraintLayout clSpeak, View speakBtn, ImageView ivSpeakIcon, TextView tvSpeakTip, TouchAnimView touchAnimView, FrameLayout errorContainer, ViewStub netErrorStub) {
        this.root = root;
        this.statusBarSpace = statusBarSpace;
        this.backBtn = backBtn;
        this.backBtnClick = backBtnClick;
        this.functionTypeIcon = functionTypeIcon;
        this.functionTypeIconClick = functionTypeIconClick;
        this.languageLayout = languageLayout;
        this.sourceLanguageBtn = sourceLanguageBtn;
        this.tvSourceLanguage = tvSourceLanguage;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.targetLanguageBtn = targetLanguageBtn;
        this.tvTargetLanguage = tvTargetLanguage;
        this.singleLanguageLayout = singleLanguageLayout;
        this.tvSingleLanguage = tvSingleLanguage;
        this.tvConnectStatus = tvConnectStatus;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
        this.translateTxt = resultText;
        this.guideIcon = guideIcon;
        this.guideTip = guideTip;
        this.tipsText = guideTip;
        this.lvLoading = lvLoading;
        this.clSpeak = clSpeak;
        this.speakBtn = speakBtn;
        this.ivSpeakIcon = ivSpeakIcon;
        this.tvSpeakTip = tvSpeakTip;
        this.touchAnimView = touchAnimView;
        this.errorContainer = errorContainer;
        this.netErrorStub = netErrorStub;
    }

    /**
     * With a null parent, the root's layout_ attributes from the XML are not turned into
     * LayoutParams, since that needs a parent to generate them.
     */
    public static InterphoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView fails on null. inflate is
     * still called with attachToRoot false: with true it would return the parent instead of the
     * inflated root, and bind needs the root. Passing parent still lets the root take LayoutParams
     * from it before addView.
     */
    public static InterphoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.interphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of R.layout.interphone, since it is cast to ConstraintLayout at
     * the end. findViewById searches rootView and its descendants. Lookups run in field order and
     * stop at the first missing id, whose full package:id/name form from getResourceName goes into
     * the message; later ids go unchecked.
     */
    public static InterphoneBinding bind(View rootView) {
        View statusBarSpace = rootView.findViewById(R.id.status_bar_space);
        if (statusBarSpace == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.status_bar_space)));
        }
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.back_btn)));
        }
        View backBtnClick = rootView.findViewById(R.id.back_btn_click);
        if (backBtnClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.back_btn_click)));
        }
        ImageView functionTypeIcon = rootView.findViewById(R.id.function_type_icon);
        if (functionTypeIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.function_type_icon)));
        }
        View functionTypeIconClick = rootView.findViewById(R.id.function_type_icon_click);
        if (functionTypeIconClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.function_type_icon_click)));
        }
        ConstraintLayout languageLayout = rootView.findViewById(R.id.language_layout);
        if (languageLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.language_layout)));
        }
        View sourceLanguageBtn = rootView.findViewById(R.id.source_language_btn);
        if (sourceLanguageBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.source_language_btn)));
        }
        LanguageTitleTextView tvSourceLanguage = rootView.findViewById(R.id.tv_source_language);
        if (tvSourceLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_source_language)));
        }
        AppCompatImageView ivExchangeLanguage = rootView.findViewById(R.id.iv_exchange_language);
        if (ivExchangeLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_exchange_language)));
        }
        View targetLanguageBtn = rootView.findViewById(R.id.target_language_btn);
        if (targetLanguageBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.target_language_btn)));
        }
        LanguageTitleTextView tvTargetLanguage = rootView.findViewById(R.id.tv_target_language);
        if (tvTargetLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_target_language)));
        }
        ConstraintLayout singleLanguageLayout = rootView.findViewById(R.id.single_language_layout);
        if (singleLanguageLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.single_language_layout)));
        }
        LanguageTitleTextView tvSingleLanguage = rootView.findViewById(R.id.tv_single_language);
        if (tvSingleLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_single_language)));
        }
        TextView tvConnectStatus = rootView.findViewById(R.id.tv_connect_status);
        if (tvConnectStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_connect_status)));
        }
        ScrollView resultLayout = rootView.findViewById(R.id.result_layout);
        if (resultLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.result_layout)));
        }
        TextView resultText = rootView.findViewById(R.id.result_text);
        if (resultText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.result_text)));
        }
        ImageView guideIcon = rootView.findViewById(R.id.guide_icon);
        if (guideIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.guide_icon)));
        }
        TextView guideTip = rootView.findViewById(R.id.guide_tip);
        if (guideTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.guide_tip)));
        }
        LottieAnimationView lvLoading = rootView.findViewById(R.id.lv_loading);
        if (lvLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lv_loading)));
        }
        ConstraintLayout clSpeak = rootView.findViewById(R.id.cl_speak);
        if (clSpeak == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cl_speak)));
        }
        View speakBtn = rootView.findViewById(R.id.speak_btn);
        if (speakBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.speak_btn)));
        }
        ImageView ivSpeakIcon = rootView.findViewById(R.id.iv_speak_icon);
        if (ivSpeakIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_speak_icon)));
        }
        TextView tvSpeakTip = rootView.findViewById(R.id.tv_speak_tip);
        if (tvSpeakTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_speak_tip)));
        }
        // findViewById's return type comes from the variable it is assigned to. A view of another
        // class under touch_anim_view therefore fails with ClassCastException here, not at the
        // null check.
        TouchAnimView touchAnimView = rootView.findViewById(R.id.touch_anim_view);
        if (touchAnimView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.touch_anim_view)));
        }
        FrameLayout errorContainer = rootView.findViewById(R.id.error_container);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_container)));
        }
        ViewStub netErrorStub = rootView.findViewById(R.id.net_error_stub);
        if (netErrorStub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.net_error_stub)));
        }
        // The root is cast only after every lookup has passed, so a root of the wrong type shows
        // up as a ClassCastException rather than a missing-id error.
        return new InterphoneBinding((ConstraintLayout) rootView, statusBarSpace, backBtn, backBtnClick, functionTypeIcon, functionTypeIconClick, languageLayout, sourceLanguageBtn, tvSourceLanguage, ivExchangeLanguage, targetLanguageBtn, tvTargetLanguage, singleLanguageLayout, tvSingleLanguage, tvConnectStatus, resultLayout, resultText, guideIcon, guideTip, lvLoading, clSpeak, speakBtn, ivSpeakIcon, tvSpeakTip, touchAnimView, errorContainer, netErrorStub);
    }

    /**
     * Declared to return ConstraintLayout, so callers of this class get the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

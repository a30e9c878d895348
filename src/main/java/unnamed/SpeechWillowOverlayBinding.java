/*
 * Binds the speech overlay layout's child views into typed fields so callers can reach them
 * without repeated lookups. inflate or inflateWithParent creates the layout and passes it to bind.
 * bind resolves each required child and builds the binding. getRoot then returns the top
 * ConstraintLayout that holds those children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.views.LanguageTitleTextView;

public final class SpeechWillowOverlayBinding implements ViewBinding2 {
    public final LottieAnimationView audioLottie;
    public final ImageView imgConfirm;
    public final View ivBg;
    public final AppCompatImageView ivExchangeLanguage;
    public final ConstraintLayout languageLayout;
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this.
     */
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    public final TextView tvError;
    public final LanguageTitleTextView tvSourceLanguage;
    public final LanguageTitleTextView tvTargetLanguage;

    public SpeechWillowOverlayBinding(ConstraintLayout rootView, LottieAnimationView audioLottie, ImageView imgConfirm, View ivBg, AppCompatImageView ivExchangeLanguage, ConstraintLayout languageLayout, TextView tvContent, TextView tvError, LanguageTitleTextView tvSourceLanguage, LanguageTitleTextView tvTargetLanguage) {
        this.rootView = rootView;
        this.audioLottie = audioLottie;
        this.imgConfirm = imgConfirm;
        this.ivBg = ivBg;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.languageLayout = languageLayout;
        this.tvContent = tvContent;
        this.tvError = tvError;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvTargetLanguage = tvTargetLanguage;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached.
     */
    public static SpeechWillowOverlayBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the children in a fixed order and stops at the first one that is missing. i always
     * holds the ID tried last, so the exception names that view. For example, if ivBg is absent,
     * the chain falls through with i equal to ViewIds4.ivBg and the message carries its resource
     * name. The casts assume each ID belongs to a widget of the matching type, and the root must
     * be a ConstraintLayout or the cast throws ClassCastException.
     */
    public static SpeechWillowOverlayBinding bind(View view) {
        int i = ViewIds4.audioLottie;
        LottieAnimationView audioLottie = (LottieAnimationView) ViewFinder.findChildViewById(view, i);
        if (audioLottie != null) {
            i = ViewIds4.imgConfirm;
            ImageView imgConfirm = (ImageView) ViewFinder.findChildViewById(view, i);
            if (imgConfirm != null) {
                i = ViewIds4.ivBg;
                View ivBg = ViewFinder.findChildViewById(view, i);
                if (ivBg != null) {
                    i = ViewIds4.iv_exchange_language;
                    AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewFinder.findChildViewById(view, i);
                    if (ivExchangeLanguage != null) {
                        i = ViewIds4.language_layout;
                        ConstraintLayout languageLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, i);
                        if (languageLayout != null) {
                            i = ViewIds4.tvContent;
                            TextView tvContent = (TextView) ViewFinder.findChildViewById(view, i);
                            if (tvContent != null) {
                                i = ViewIds4.tvError;
                                TextView tvError = (TextView) ViewFinder.findChildViewById(view, i);
                                if (tvError != null) {
                                    i = ViewIds4.tv_source_language;
                                    LanguageTitleTextView tvSourceLanguage = (LanguageTitleTextView) ViewFinder.findChildViewById(view, i);
                                    if (tvSourceLanguage != null) {
                                        i = ViewIds4.tv_target_language;
                                        LanguageTitleTextView tvTargetLanguage = (LanguageTitleTextView) ViewFinder.findChildViewById(view, i);
                                        if (tvTargetLanguage != null) {
                                            return new SpeechWillowOverlayBinding((ConstraintLayout) view, audioLottie, imgConfirm, ivBg, ivExchangeLanguage, languageLayout, tvContent, tvError, tvSourceLanguage, tvTargetLanguage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SpeechWillowOverlayBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so viewGroup still supplies
        // layout params while the addView below does the attaching.
        View inflate = layoutInflater.inflate(LayoutResIds3.speech_willow_overlay_view, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing child throws only after the view has already
        // been added to viewGroup.
        return bind(inflate);
    }
}

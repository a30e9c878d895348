/*
 * Holds typed references to the views of the activity_overlay_translate layout, so callers reach
 * them as fields instead of looking each one up by id. Callers either use inflate, which inflates
 * the layout and hands its root to bind, or call bind directly on a root they already have. bind
 * looks up every required id in a fixed order and builds the object only when all are found;
 * otherwise it throws with the name of the first missing id. The lookups run once, so the fields
 * are final and the binding never reads the view tree again. The root must be a ConstraintLayout,
 * because bind casts it and stores it twice, as rootView and as root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.views.GradientRoundSquare;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translatf.R;

/**
 * Implements ViewBindingContract, whose getRoot here returns the top ConstraintLayout of the
 * inflated layout.
 */
public final class ActivityOverlayTranslateBinding implements ViewBindingContract {

    /**
     * Top view of the inflated layout, returned by getRoot; bind fills it with the same object it
     * stores in root.
     */
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.bg; this is the first lookup in bind, which is why viewId starts at that
     * id.
     */
    public final GradientRoundSquare bg;

    /**
     * Plain View under R.id.bottom_layout, stored without a cast.
     */
    public final View bottomLayout;

    /**
     * ConstraintLayout under R.id.cl_clip_board; the field name differs from the id, so search for
     * cl_clip_board when matching it to the layout.
     */
    public final ConstraintLayout clipBoard;

    /**
     * Editable text field under R.id.input_edit.
     */
    public final AppCompatEditText inputEdit;

    /**
     * ConstraintLayout Group under R.id.input_group; visibility set on a Group is applied to every
     * view it references, not to a single view.
     */
    public final Group inputGroup;

    /**
     * Image under R.id.iv_clear; vClearClick is a separate view under its own id.
     */
    public final AppCompatImageView ivClear;

    /**
     * Image under R.id.iv_copy.
     */
    public final AppCompatImageView ivCopy;

    /**
     * Image under R.id.iv_exchange_language.
     */
    public final AppCompatImageView ivExchangeLanguage;

    /**
     * Image under R.id.iv_send; vSendClick is found separately under its own id.
     */
    public final AppCompatImageView ivSend;

    /**
     * Lottie animation view under R.id.la_loading_wait.
     */
    public final LottieAnimationView laLoadingWait;

    /**
     * ConstraintLayout under R.id.language_layout.
     */
    public final ConstraintLayout languageLayout;

    /**
     * Nested binding made by passing the view under R.id.net_error_vs to NetErrorBinding.bind; the
     * raw view itself is not kept in this class.
     */
    public final NetErrorBinding netErrorVs;

    /**
     * Plain View under R.id.progress, stored without a cast.
     */
    public final View progress;

    /**
     * The same object as rootView, obtained by casting the root rather than by an id lookup.
     */
    public final ConstraintLayout root;

    /**
     * Image under R.id.source_copy.
     */
    public final AppCompatImageView sourceCopy;

    /**
     * Plain View under R.id.source_copy_click, held apart from the sourceCopy image.
     */
    public final View sourceCopyClick;

    /**
     * Group under R.id.source_group; like inputGroup and targetGroup, it acts on its referenced
     * views as one unit.
     */
    public final Group sourceGroup;

    /**
     * TextView under R.id.source_language_name; tvSourceLanguage is a different view with its own
     * id.
     */
    public final TextView sourceLanguageName;

    /**
     * HiAudioPlayAnimLayout under R.id.source_play.
     */
    public final HiAudioPlayAnimLayout sourcePlay;

    /**
     * Plain View under R.id.source_play_click.
     */
    public final View sourcePlayClick;

    /**
     * Text view under R.id.source_text.
     */
    public final AppCompatTextView sourceText;

    /**
     * Image under R.id.target_collect.
     */
    public final AppCompatImageView targetCollect;

    /**
     * Plain View under R.id.target_collect_click.
     */
    public final View targetCollectClick;

    /**
     * Image under R.id.target_copy.
     */
    public final AppCompatImageView targetCopy;

    /**
     * Plain View under R.id.target_copy_click.
     */
    public final View targetCopyClick;

    /**
     * Group under R.id.target_group.
     */
    public final Group targetGroup;

    /**
     * TextView under R.id.target_language_name; tvTargetLanguage is a different view with its own
     * id.
     */
    public final TextView targetLanguageName;

    /**
     * HiAudioPlayAnimLayout under R.id.target_play.
     */
    public final HiAudioPlayAnimLayout targetPlay;

    /**
     * Plain View under R.id.target_play_click.
     */
    public final View targetPlayClick;

    /**
     * Text view under R.id.target_text.
     */
    public final AppCompatTextView targetText;

    /**
     * Text view under R.id.tv_clip_board, separate from the clipBoard container.
     */
    public final AppCompatTextView tvClipBoard;

    /**
     * LanguageTitleTextView under R.id.tv_source_language.
     */
    public final LanguageTitleTextView tvSourceLanguage;

    /**
     * LanguageTitleTextView under R.id.tv_target_language.
     */
    public final LanguageTitleTextView tvTargetLanguage;

    /**
     * Plain View under R.id.v_clear_click.
     */
    public final View vClearClick;

    /**
     * Plain View under R.id.v_send_click; this is the last id that bind looks up.
     */
    public final View vSendClick;

    /**
     * Only stores its arguments and checks none of them, so any caller other than bind must supply
     * non-null views itself. The parameters follow the field order, and bind passes its root
     * twice, once for rootView and once for root.
     */
    public ActivityOverlayTranslateBinding(ConstraintLayout rootView, GradientRoundSquare bg, View bottomLayout, ConstraintLayout clipBoard, AppCompatEditText inputEdit, Group inputGroup, AppCompatImageView ivClear, AppCompatImageView ivCopy, AppCompatImageView ivExchangeLanguage, AppCompatImageView ivSend, LottieAnimationView laLoadingWait, ConstraintLayout languageLayout, NetErrorBinding netErrorVs, View progress, ConstraintLayout root, AppCompatImageView sourceCopy, View sourceCopyClick, Group sourceGroup, TextView sourceLanguageName, HiAudioPlayAnimLayout sourcePlay, View sourcePlayClick, AppCompatTextView sourceText, AppCompatImageView targetCollect, View targetCollectClick, AppCompatImageView targetCopy, View targetCopyClick, Group targetGroup, TextView targetLanguageName, HiAudioPlayAnimLayout targetPlay, View targetPlayClick, AppCompatTextView targetText, AppCompatTextView tvClipBoard, LanguageTitleTextView tvSourceLanguage, LanguageTitleTextView tvTargetLanguage, View vClearClick, View vSendClick) {
        this.rootView = rootView;
        this.bg = bg;
        this.bottomLayout = bottomLayout;
        this.clipBoard = clipBoard;
        this.inputEdit = inputEdit;
        this.inputGroup = inputGroup;
        this.ivClear = ivClear;
        this.ivCopy = ivCopy;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.ivSend = ivSend;
        this.laLoadingWait = laLoadingWait;
        this.languageLayout = languageLayout;
        this.netErrorVs = netErrorVs;
        this.progress = progress;
        this.root = root;
        this.sourceCopy = sourceCopy;
        this.sourceCopyClick = sourceCopyClick;
        this.sourceGroup = sourceGroup;
        this.sourceLanguageName = sourceLanguageName;
        this.sourcePlay = sourcePlay;
        this.sourcePlayClick = sourcePlayClick;
        this.sourceText = sourceText;
        this.targetCollect = targetCollect;
        this.targetCollectClick = targetCollectClick;
        this.targetCopy = targetCopy;
        this.targetCopyClick = targetCopyClick;
        this.targetGroup = targetGroup;
        this.targetLanguageName = targetLanguageName;
        this.targetPlay = targetPlay;
        this.targetPlayClick = targetPlayClick;
        this.targetText = targetText;
        this.tvClipBoard = tvClipBoard;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvTargetLanguage = tvTargetLanguage;
        this.vClearClick = vClearClick;
        this.vSendClick = vSendClick;
    }

    /**
     * Returns rootView, which is the same object held in root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot to a view
     * hierarchy itself.
     */
    public static ActivityOverlayTranslateBinding inflate(LayoutInflater inflater) {
        return ActivityOverlayTranslateBinding.inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflation always uses attach false, and the root is added to parent afterwards only when
     * attachToParent is true. This keeps the returned view the inflated layout itself, whereas
     * LayoutInflater returns the parent when it attaches. A true attachToParent requires a
     * non-null parent, because addView is called on it.
     */
    public static ActivityOverlayTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_overlay_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind can still throw here when a required view is missing, after the root may already
        // have been added to parent.
        return ActivityOverlayTranslateBinding.bind(root);
    }

    /**
     * Each lookup sits inside the success branch of the one before it, so the binding is built
     * only when every lookup returns non-null. viewId is set just before each lookup, so a failed
     * lookup falls out of the nesting with viewId holding that id. Example: if bg and
     * bottom_layout are found but cl_clip_board is not, viewId ends as R.id.cl_clip_board, and the
     * exception message names that resource.
     */
    public static ActivityOverlayTranslateBinding bind(View rootView) {
        // Starting at the first id means a missing bg is reported correctly even though no earlier
        // assignment ran.
        int viewId = R.id.bg;
        GradientRoundSquare gradientRoundSquare = (GradientRoundSquare) ViewFinder.find(rootView, R.id.bg);
        if (gradientRoundSquare != null) {
            viewId = R.id.bottom_layout;
            View bottomLayout = ViewFinder.find(rootView, R.id.bottom_layout);
            if (bottomLayout != null) {
                viewId = R.id.cl_clip_board;
                ConstraintLayout clipBoard = (ConstraintLayout) ViewFinder.find(rootView, R.id.cl_clip_board);
                if (clipBoard != null) {
                    viewId = R.id.input_edit;
                    AppCompatEditText inputEdit = (AppCompatEditText) ViewFinder.find(rootView, R.id.input_edit);
                    if (inputEdit != null) {
                        viewId = R.id.input_group;
                        Group inputGroup = (Group) ViewFinder.find(rootView, R.id.input_group);
                        if (inputGroup != null) {
                            viewId = R.id.iv_clear;
                            AppCompatImageView ivClear = (AppCompatImageView) ViewFinder.find(rootView, R.id.iv_clear);
                            if (ivClear != null) {
                                viewId = R.id.iv_copy;
                                AppCompatImageView ivCopy = (AppCompatImageView) ViewFinder.find(rootView, R.id.iv_copy);
                                if (ivCopy != null) {
                                    viewId = R.id.iv_exchange_language;
                                    AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewFinder.find(rootView, R.id.iv_exchange_language);
                                    if (ivExchangeLanguage != null) {
                                        viewId = R.id.iv_send;
                                        AppCompatImageView ivSend = (AppCompatImageView) ViewFinder.find(rootView, R.id.iv_send);
                                        if (ivSend != null) {
                                            viewId = R.id.la_loading_wait;
                                            LottieAnimationView laLoadingWait = (LottieAnimationView) ViewFinder.find(rootView, R.id.la_loading_wait);
                                            if (laLoadingWait != null) {
                                                viewId = R.id.language_layout;
                                                ConstraintLayout languageLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.language_layout);
                                                if (languageLayout != null) {
                                                    viewId = R.id.net_error_vs;
                                                    View netErrorVs = ViewFinder.find(rootView, R.id.net_error_vs);
                                                    if (netErrorVs != null) {
                                                        // The view is wrapped immediately, and anything
                                                        // NetErrorBinding.bind throws passes straight out of
                                                        // this method instead of producing the missing-id
                                                        // message below.
                                                        NetErrorBinding netErrorBinding = NetErrorBinding.bind(netErrorVs);
                                                        viewId = R.id.progress;
                                                        View progress = ViewFinder.find(rootView, R.id.progress);
                                                        if (progress != null) {
                                                            // The root is cast rather than looked up, so a root
                                                            // that is not a ConstraintLayout ends in a
                                                            // ClassCastException. Because the cast comes after
                                                            // the progress lookup, a missing earlier view is
                                                            // still reported first.
                                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                                            viewId = R.id.source_copy;
                                                            AppCompatImageView sourceCopy = (AppCompatImageView) ViewFinder.find(rootView, R.id.source_copy);
                                                            if (sourceCopy != null) {
                                                                viewId = R.id.source_copy_click;
                                                                View sourceCopyClick = ViewFinder.find(rootView, R.id.source_copy_click);
                                                                if (sourceCopyClick != null) {
                                                                    viewId = R.id.source_group;
                                                                    Group sourceGroup = (Group) ViewFinder.find(rootView, R.id.source_group);
                                                                    if (sourceGroup != null) {
                                                                        viewId = R.id.source_language_name;
                                                                        TextView sourceLanguageName = (TextView) ViewFinder.find(rootView, R.id.source_language_name);
                                                                        if (sourceLanguageName != null) {
                                                                            viewId = R.id.source_play;
                                                                            HiAudioPlayAnimLayout sourcePlay = (HiAudioPlayAnimLayout) ViewFinder.find(rootView, R.id.source_play);
                                                                            if (sourcePlay != null) {
                                                                                viewId = R.id.source_play_click;
                                                                                View sourcePlayClick = ViewFinder.find(rootView, R.id.source_play_click);
                                                                                if (sourcePlayClick != null) {
                                                                                    viewId = R.id.source_text;
                                                                                    AppCompatTextView sourceText = (AppCompatTextView) ViewFinder.find(rootView, R.id.source_text);
                                                                                    if (sourceText != null) {
                                                                                        viewId = R.id.target_collect;
                                                                                        AppCompatImageView targetCollect = (AppCompatImageView) ViewFinder.find(rootView, R.id.target_collect);
                                                                                        if (targetCollect != null) {
                                                                                            viewId = R.id.target_collect_click;
                                                                                            View targetCollectClick = ViewFinder.find(rootView, R.id.target_collect_click);
                                                                                            if (targetCollectClick != null) {
                                                                                                viewId = R.id.target_copy;
                                                                                                AppCompatImageView targetCopy = (AppCompatImageView) ViewFinder.find(rootView, R.id.target_copy);
                                                                                                if (targetCopy != null) {
                                                                                                    viewId = R.id.target_copy_click;
                                                                                                    View targetCopyClick = ViewFinder.find(rootView, R.id.target_copy_click);
                                                                                                    if (targetCopyClick != null) {
                                                                                                        viewId = R.id.target_group;
                                                                                                        Group targetGroup = (Group) ViewFinder.find(rootView, R.id.target_group);
                                                                                                        if (targetGroup != null) {
                                                                                                            viewId = R.id.target_language_name;
                                                                                                            TextView targetLanguageName = (TextView) ViewFinder.find(rootView, R.id.target_language_name);
                                                                                                            if (targetLanguageName != null) {
                                                                                                                viewId = R.id.target_play;
                                                                                                                HiAudioPlayAnimLayout targetPlay = (HiAudioPlayAnimLayout) ViewFinder.find(rootView, R.id.target_play);
                                                                                                                if (targetPlay != null) {
                                                                                                                    viewId = R.id.target_play_click;
                                                                                                                    View targetPlayClick = ViewFinder.find(rootView, R.id.target_play_click);
                                                                                                                    if (targetPlayClick != null) {
                                                                                                                        viewId = R.id.target_text;
                                                                                                                        AppCompatTextView targetText = (AppCompatTextView) ViewFinder.find(rootView, R.id.target_text);
                                                                                                                        if (targetText != null) {
                                                                                                                            viewId = R.id.tv_clip_board;
                                                                                                                            AppCompatTextView tvClipBoard = (AppCompatTextView) ViewFinder.find(rootView, R.id.tv_clip_board);
                                                                                                                            if (tvClipBoard != null) {
                                                                                                                                viewId = R.id.tv_source_language;
                                                                                                                                LanguageTitleTextView tvSourceLanguage = (LanguageTitleTextView) ViewFinder.find(rootView, R.id.tv_source_language);
                                                                                                                                if (tvSourceLanguage != null) {
                                                                                                                                    viewId = R.id.tv_target_language;
                                                                                                                                    LanguageTitleTextView tvTargetLanguage = (LanguageTitleTextView) ViewFinder.find(rootView, R.id.tv_target_language);
                                                                                                                                    if (tvTargetLanguage != null) {
                                                                                                                                        viewId = R.id.v_clear_click;
                                                                                                                                        View vClearClick = ViewFinder.find(rootView, R.id.v_clear_click);
                                                                                                                                        if (vClearClick != null) {
                                                                                                                                            viewId = R.id.v_send_click;
                                                                                                                                            View vSendClick = ViewFinder.find(rootView, R.id.v_send_click);
                                                                                                                                            if (vSendClick != null) {
                                                                                                                                                // Every lookup succeeded; root fills both the
                                                                                                                                                // rootView slot and the root slot.
                                                                                                                                                return new ActivityOverlayTranslateBinding(root, gradientRoundSquare, bottomLayout, clipBoard, inputEdit, inputGroup, ivClear, ivCopy, ivExchangeLanguage, ivSend, laLoadingWait, languageLayout, netErrorBinding, progress, root, sourceCopy, sourceCopyClick, sourceGroup, sourceLanguageName, sourcePlay, sourcePlayClick, sourceText, targetCollect, targetCollectClick, targetCopy, targetCopyClick, targetGroup, targetLanguageName, targetPlay, targetPlayClick, targetText, tvClipBoard, tvSourceLanguage, tvTargetLanguage, vClearClick, vSendClick);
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
        // Reached only after some lookup returned null; getResourceName turns the last attempted
        // id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throwing here means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_face2face layout so callers avoid repeated
 * ID lookups. Either inflate overload inflates that layout and hands the new root to bind. bind
 * finds each child by resource ID, throws a NullPointerException naming the first required ID it
 * cannot find, and otherwise passes every view to the constructor in one fixed order. The
 * ll_interview and tv_interview lookups are not checked, so interviewLayout and interviewText may
 * be null. contentLayout is the root view itself rather than a child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.AnimatedTextView;
import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityFace2faceBinding implements Binding {
    /**
     * The layout's top-level ConstraintLayout; getRoot returns it, and it is the same object that
     * was passed to bind.
     */
    public final ConstraintLayout root;

    /**
     * Both guidelines are looked up by ID like any other child and are required, so removing
     * either from the layout makes bind throw.
     */
    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final ImageView functionTypeIcon;

    public final View functionTypeIconClick;

    public final ImageView blueDotIcon;

    public final ImageView closeIcon;

    public final HiAudioPlayAnimLayout mePlayLayout;

    public final GlassButton meSpeakerButton;

    public final HiAudioPlayAnimLayout otherPlayLayout;

    public final GlassButton otherSpeakerButton;

    public final ImageView rotateIcon;

    public final ImageView toolsIcon;

    public final View toolsIconClick;

    public final LottieAnimationView meSpeakerAnim;

    public final LottieAnimationView otherSpeakerAnim;

    /**
     * May be null: bind stores whatever the ll_interview lookup returns without checking it, so
     * test for null before use.
     */
    public final LinearLayout interviewLayout;

    public final ConstraintLayout meLayout;

    public final ConstraintLayout otherLayout;

    public final ConstraintLayout titleLayout;

    public final ImageView localChatIcon;

    public final View localChatIconClick;

    public final DarkLoadingLottieAnimationView meSpeakLoadAnim;

    public final DarkLoadingLottieAnimationView otherSpeakLoadAnim;

    /**
     * Always the same object as root, because bind casts the root view itself into this slot
     * instead of looking up a child.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView rotationIcon;

    public final View rotationIconClick;

    /**
     * May be null, like interviewLayout, since bind does not check the tv_interview lookup.
     */
    public final TextView interviewText;

    public final TextView meLanguageText;

    public final AnimatedTextView meSpeechText;

    public final TextView otherLanguageText;

    public final AnimatedTextView otherSpeechText;

    public final TextView titleText;

    public final AnimView vapAnimView;

    public final AnimView vapAnimView2;

    /**
     * Argument order must match the call at the end of bind exactly. Several neighbouring
     * parameters share a type, such as the four plain View click targets and the many ImageView
     * icons, so a swapped pair would still compile but bind the wrong views.
     */
    public ActivityFace2faceBinding(ConstraintLayout rootView, Guideline _leftGuideLine,
            Guideline _rightGuideLine, ImageView functionTypeIcon, View functionTypeIconClick,
            ImageView ivBlueDot, ImageView ivClose, HiAudioPlayAnimLayout ivMePlay,
            GlassButton ivMeSpeaker, HiAudioPlayAnimLayout ivOtherPlay,
            GlassButton ivOtherSpeaker, ImageView ivRotate, ImageView ivTools, View ivToolsClick,
            LottieAnimationView lavMeSpeaker, LottieAnimationView lavOtherSpeaker,
            LinearLayout llInterview, ConstraintLayout llMe, ConstraintLayout llOther,
            ConstraintLayout llTitle, ImageView localChatIcon, View localChatIconClick,
            DarkLoadingLottieAnimationView lvSpeakMeLoad,
            DarkLoadingLottieAnimationView lvSpeakOtherLoad, ConstraintLayout resultContent,
            ImageView rotationIcon, View rotationIconClick, TextView tvInterview, TextView tvMeLan,
            AnimatedTextView tvMeSpeechText, TextView tvOtherLan,
            AnimatedTextView tvOtherSpeechText, TextView tvTitle, AnimView vapAnimView,
            AnimView vapAnimView2) {
        // Every field is final and assigned only here, so a binding never changes which views it
        // refers to.
        this.root = rootView;
        this.leftGuideline = _leftGuideLine;
        this.rightGuideline = _rightGuideLine;
        this.functionTypeIcon = functionTypeIcon;
        this.functionTypeIconClick = functionTypeIconClick;
        this.blueDotIcon = ivBlueDot;
        this.closeIcon = ivClose;
        this.mePlayLayout = ivMePlay;
        this.meSpeakerButton = ivMeSpeaker;
        this.otherPlayLayout = ivOtherPlay;
        this.otherSpeakerButton = ivOtherSpeaker;
        this.rotateIcon = ivRotate;
        this.toolsIcon = ivTools;
        this.toolsIconClick = ivToolsClick;
        this.meSpeakerAnim = lavMeSpeaker;
        this.otherSpeakerAnim = lavOtherSpeaker;
        this.interviewLayout = llInterview;
        this.meLayout = llMe;
        this.otherLayout = llOther;
        this.titleLayout = llTitle;
        this.localChatIcon = localChatIcon;
        this.localChatIconClick = localChatIconClick;
        this.meSpeakLoadAnim = lvSpeakMeLoad;
        this.otherSpeakLoadAnim = lvSpeakOtherLoad;
        this.contentLayout = resultContent;
        this.rotationIcon = rotationIcon;
        this.rotationIconClick = rotationIconClick;
        this.interviewText = tvInterview;
        this.meLanguageText = tvMeLan;
        this.meSpeechText = tvMeSpeechText;
        this.otherLanguageText = tvOtherLan;
        this.otherSpeechText = tvOtherSpeechText;
        this.titleText = tvTitle;
        this.vapAnimView = vapAnimView;
        this.vapAnimView2 = vapAnimView2;
    }

    /**
     * Returns the root given to the constructor, which is the view bind received, cast to
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityFace2faceBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root is not attached and gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityFace2faceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false. With true, LayoutInflater would
        // return the parent instead of the new root, and bind must receive the layout's own root.
        View root = inflater.inflate(R.layout.activity_face2face, parent, false);
        // When attachToParent is true, parent must be non-null, because the root is added to it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing required view throws after
        // the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Looks up each child of rootView by ID in a fixed order. The first missing required view ends
     * the search, so any later missing views go unreported. rootView must be a ConstraintLayout,
     * or the casts below throw ClassCastException.
     */
    public static ActivityFace2faceBinding bind(View rootView) {
        // Holds the ID currently being looked up, so that after a break it still names the view
        // that was missing.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // exception after the block.
        missingId:
        {
            id = R.id._left_guide_line;
            // findChildViewById searches below rootView and yields null when no view carries the
            // ID.
            Guideline _leftGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (_leftGuideLine == null) {
                break missingId;
            }
            id = R.id._right_guide_line;
            Guideline _rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (_rightGuideLine == null) {
                break missingId;
            }
            id = R.id.functionTypeIcon;
            ImageView functionTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (functionTypeIcon == null) {
                break missingId;
            }
            id = R.id.functionTypeIconClick;
            View functionTypeIconClick = ViewBindings.findChildViewById(rootView, id);
            if (functionTypeIconClick == null) {
                break missingId;
            }
            id = R.id.iv_blue_dot;
            ImageView ivBlueDot = ViewBindings.findChildViewById(rootView, id);
            if (ivBlueDot == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_me_play;
            HiAudioPlayAnimLayout ivMePlay = ViewBindings.findChildViewById(rootView, id);
            if (ivMePlay == null) {
                break missingId;
            }
            id = R.id.iv_me_speaker;
            GlassButton ivMeSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivMeSpeaker == null) {
                break missingId;
            }
            id = R.id.iv_other_play;
            HiAudioPlayAnimLayout ivOtherPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherPlay == null) {
                break missingId;
            }
            id = R.id.iv_other_speaker;
            GlassButton ivOtherSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherSpeaker == null) {
                break missingId;
            }
            id = R.id.ivRotate;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }
            id = R.id.iv_tools;
            ImageView ivTools = ViewBindings.findChildViewById(rootView, id);
            if (ivTools == null) {
                break missingId;
            }
            id = R.id.iv_tools_click;
            View ivToolsClick = ViewBindings.findChildViewById(rootView, id);
            if (ivToolsClick == null) {
                break missingId;
            }
            id = R.id.lav_me_speaker;
            LottieAnimationView lavMeSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (lavMeSpeaker == null) {
                break missingId;
            }
            id = R.id.lav_other_speaker;
            LottieAnimationView lavOtherSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (lavOtherSpeaker == null) {
                break missingId;
            }
            // Optional view: may be absent in some layout variants.
            LinearLayout llInterview = ViewBindings.findChildViewById(rootView, R.id.ll_interview);
            id = R.id.ll_me;
            ConstraintLayout llMe = ViewBindings.findChildViewById(rootView, id);
            if (llMe == null) {
                break missingId;
            }
            id = R.id.ll_other;
            ConstraintLayout llOther = ViewBindings.findChildViewById(rootView, id);
            if (llOther == null) {
                break missingId;
            }
            id = R.id.ll_title;
            ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            id = R.id.localChatIcon;
            ImageView localChatIcon = ViewBindings.findChildViewById(rootView, id);
            if (localChatIcon == null) {
                break missingId;
            }
            id = R.id.localChatIconClick;
            View localChatIconClick = ViewBindings.findChildViewById(rootView, id);
            if (localChatIconClick == null) {
                break missingId;
            }
            id = R.id.lv_speak_me_load;
            DarkLoadingLottieAnimationView lvSpeakMeLoad = ViewBindings.findChildViewById(rootView, id);
            if (lvSpeakMeLoad == null) {
                break missingId;
            }
            id = R.id.lv_speak_other_load;
            DarkLoadingLottieAnimationView lvSpeakOtherLoad = ViewBindings.findChildViewById(rootView, id);
            if (lvSpeakOtherLoad == null) {
                break missingId;
            }
            // The root view itself serves as the content layout.
            ConstraintLayout resultContent = (ConstraintLayout) rootView;
            id = R.id.rotationIcon;
            ImageView rotationIcon = ViewBindings.findChildViewById(rootView, id);
            if (rotationIcon == null) {
                break missingId;
            }
            id = R.id.rotationIconClick;
            View rotationIconClick = ViewBindings.findChildViewById(rootView, id);
            if (rotationIconClick == null) {
                break missingId;
            }
            // Optional view: may be absent in some layout variants.
            TextView tvInterview = ViewBindings.findChildViewById(rootView, R.id.tv_interview);
            id = R.id.tv_me_lan;
            TextView tvMeLan = ViewBindings.findChildViewById(rootView, id);
            if (tvMeLan == null) {
                break missingId;
            }
            id = R.id.tv_me_speech_text;
            AnimatedTextView tvMeSpeechText = ViewBindings.findChildViewById(rootView, id);
            if (tvMeSpeechText == null) {
                break missingId;
            }
            id = R.id.tv_other_lan;
            TextView tvOtherLan = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherLan == null) {
                break missingId;
            }
            id = R.id.tv_other_speech_text;
            AnimatedTextView tvOtherSpeechText = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherSpeechText == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.vapAnimView;
            AnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
            if (vapAnimView == null) {
                break missingId;
            }
            id = R.id.vapAnimView2;
            AnimView vapAnimView2 = ViewBindings.findChildViewById(rootView, id);
            if (vapAnimView2 == null) {
                break missingId;
            }

            // Reached only when every required view was found. The arguments follow the
            // constructor's parameters one to one.
            return new ActivityFace2faceBinding((ConstraintLayout) rootView, _leftGuideLine,
                    _rightGuideLine, functionTypeIcon, functionTypeIconClick, ivBlueDot, ivClose,
                    ivMePlay, ivMeSpeaker, ivOtherPlay, ivOtherSpeaker, ivRotate, ivTools,
                    ivToolsClick, lavMeSpeaker, lavOtherSpeaker, llInterview, llMe, llOther,
                    llTitle, localChatIcon, localChatIconClick, lvSpeakMeLoad, lvSpeakOtherLoad,
                    resultContent, rotationIcon, rotationIconClick, tvInterview, tvMeLan,
                    tvMeSpeechText, tvOtherLan, tvOtherSpeechText, tvTitle, vapAnimView,
                    vapAnimView2);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name; for example,
        // a missing iv_close gives a name ending in id/iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets an unchecked exception instead of a binding with a null required field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

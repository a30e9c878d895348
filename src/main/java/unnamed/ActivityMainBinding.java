/*
 * Binds the main activity layout's view tree to typed final fields, so callers reach each view
 * without their own lookups. Both inflate overloads inflate R.layout.activity_main without letting
 * the inflater attach it, optionally add the root to the given parent, and pass the root to bind.
 * bind looks up each required child by ID in a fixed order, stops at the first one missing and
 * throws, and otherwise hands every view to the constructor. An instance only holds references and
 * does no work after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translate.ui.views.GetProView;
import com.lormetia.translatf.R;

public final class ActivityMainBinding implements ViewBinding2 {

    /**
     * Root of the inflated layout; bind fills it by casting the view it receives, so the layout's
     * top-level element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up under R.id._left_guide_line, the first ID bind tries, so a layout without it fails
     * on that name before any other check.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * Declared as a plain ImageView, unlike the AppCompatImageView icon fields, so bind casts the
     * iv_import_audio_file view only to ImageView.
     */
    @NonNull
    public final ImageView importAudioFile;

    /**
     * A plain View found under iv_import_audio_file_anchor with no cast applied, so any view class
     * with that ID is accepted.
     */
    @NonNull
    public final View importAudioFileAnchor;

    @NonNull
    public final View settingDot;

    /**
     * Declared here but placed after titleText in the constructor's parameter list, so positional
     * arguments must follow the constructor, not this field order.
     */
    @NonNull
    public final View bottomView;

    @NonNull
    public final AppCompatImageView voiceChooseIcon;

    /**
     * bind casts the view under R.id.view_get_pro to GetProView, so the layout must use that class
     * for the ID.
     */
    @NonNull
    public final GetProView getProView;

    @NonNull
    public final AppCompatImageView tabChatIcon;

    /**
     * Kept apart from tabExploreIcon; each has its own ID, and bind requires both to be present.
     */
    @NonNull
    public final View tabExploreClick;

    @NonNull
    public final AppCompatImageView tabExploreIcon;

    /**
     * Nested ConstraintLayout found under R.id.tab_layout; the tab icons and click views are still
     * looked up from the root view passed to bind, not from this layout.
     */
    @NonNull
    public final ConstraintLayout tabLayout;

    @NonNull
    public final View tabLiveClick;

    @NonNull
    public final AppCompatImageView tabLiveDot;

    @NonNull
    public final AppCompatImageView tabSmartIcon;

    @NonNull
    public final View tabStudyClick;

    @NonNull
    public final View tabTranslateClick;

    @NonNull
    public final AppCompatImageView tabVoiceIcon;

    @NonNull
    public final AppCompatImageView tabVoiceIconDot;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Last view bind resolves, so a missing view_pager is reported only after every other lookup
     * has succeeded.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline, @NonNull ImageView importAudioFile, @NonNull View importAudioFileAnchor, @NonNull View settingDot, @NonNull AppCompatImageView voiceChooseIcon, @NonNull AppCompatImageView tabChatIcon, @NonNull View tabExploreClick, @NonNull AppCompatImageView tabExploreIcon, @NonNull ConstraintLayout tabLayout, @NonNull View tabLiveClick, @NonNull AppCompatImageView tabLiveDot, @NonNull AppCompatImageView tabSmartIcon, @NonNull View tabStudyClick, @NonNull View tabTranslateClick, @NonNull AppCompatImageView tabVoiceIcon, @NonNull AppCompatImageView tabVoiceIconDot, @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText, @NonNull View bottomView, @NonNull GetProView getProView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.importAudioFile = importAudioFile;
        this.importAudioFileAnchor = importAudioFileAnchor;
        this.settingDot = settingDot;
        this.voiceChooseIcon = voiceChooseIcon;
        this.tabChatIcon = tabChatIcon;
        this.tabExploreClick = tabExploreClick;
        this.tabExploreIcon = tabExploreIcon;
        this.tabLayout = tabLayout;
        this.tabLiveClick = tabLiveClick;
        this.tabLiveDot = tabLiveDot;
        this.tabSmartIcon = tabSmartIcon;
        this.tabStudyClick = tabStudyClick;
        this.tabTranslateClick = tabTranslateClick;
        this.tabVoiceIcon = tabVoiceIcon;
        this.tabVoiceIconDot = tabVoiceIconDot;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.bottomView = bottomView;
        this.getProView = getProView;
        this.viewPager = viewPager;
    }

    /**
     * Satisfies ViewBinding2 by returning the root stored by bind, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no parent to generate LayoutParams for the root, and the
     * root stays detached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; with true, addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams for that
        // parent while leaving the attach decision to the flag below.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind then throws for a missing view the
            // root is already inside viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup being tried, so after any failure it names exactly
        // the first missing view in the error.
        int id = R.id._left_guide_line;
        // Each typed lookup casts its result; a view of another class under that ID throws
        // ClassCastException instead of the missing-view NullPointerException.
        Guideline leftGuideline = (Guideline) ViewFinder.findChildViewById(view, id);
        if (leftGuideline != null) {
            id = R.id._right_guide_line;
            Guideline rightGuideline = (Guideline) ViewFinder.findChildViewById(view, id);
            if (rightGuideline != null) {
                id = R.id.iv_import_audio_file;
                ImageView importAudioFile = (ImageView) ViewFinder.findChildViewById(view, id);
                if (importAudioFile != null) {
                    id = R.id.iv_import_audio_file_anchor;
                    View anchorView = ViewFinder.findChildViewById(view, id);
                    if (anchorView != null) {
                        id = R.id.ivSettingDot;
                        View settingDotView = ViewFinder.findChildViewById(view, id);
                        if (settingDotView != null) {
                            id = R.id.iv_voice_choose;
                            AppCompatImageView voiceChooseIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                            if (voiceChooseIcon != null) {
                                id = R.id.tab_chat_icon;
                                AppCompatImageView tabChatIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                if (tabChatIcon != null) {
                                    id = R.id.tab_explore_click;
                                    View exploreClickView = ViewFinder.findChildViewById(view, id);
                                    if (exploreClickView != null) {
                                        id = R.id.tab_explore_icon;
                                        AppCompatImageView tabExploreIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                        if (tabExploreIcon != null) {
                                            id = R.id.tab_layout;
                                            ConstraintLayout tabLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                                            if (tabLayout != null) {
                                                id = R.id.tab_live_click;
                                                View liveClickView = ViewFinder.findChildViewById(view, id);
                                                if (liveClickView != null) {
                                                    id = R.id.tab_live_dot;
                                                    AppCompatImageView tabLiveDot = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                                    if (tabLiveDot != null) {
                                                        id = R.id.tab_smart_icon;
                                                        AppCompatImageView tabSmartIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                                        if (tabSmartIcon != null) {
                                                            id = R.id.tab_study_click;
                                                            View studyClickView = ViewFinder.findChildViewById(view, id);
                                                            if (studyClickView != null) {
                                                                id = R.id.tab_translate_click;
                                                                View translateClickView = ViewFinder.findChildViewById(view, id);
                                                                if (translateClickView != null) {
                                                                    id = R.id.tab_voice_icon;
                                                                    AppCompatImageView tabVoiceIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                                                    if (tabVoiceIcon != null) {
                                                                        id = R.id.tab_voice_icon_dot;
                                                                        AppCompatImageView tabVoiceIconDot = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                                                        if (tabVoiceIconDot != null) {
                                                                            id = R.id.title_layout;
                                                                            ConstraintLayout titleLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                                                                            if (titleLayout != null) {
                                                                                id = R.id.tv_title;
                                                                                TextView titleText = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                if (titleText != null) {
                                                                                    id = R.id.v_bottom;
                                                                                    View bottom = ViewFinder.findChildViewById(view, id);
                                                                                    if (bottom != null) {
                                                                                        id = R.id.view_get_pro;
                                                                                        GetProView getProView = (GetProView) ViewFinder.findChildViewById(view, id);
                                                                                        if (getProView != null) {
                                                                                            id = R.id.view_pager;
                                                                                            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(view, id);
                                                                                            if (viewPager != null) {
                                                                                                // Arguments follow the constructor's parameter
                                                                                                // order, with bottom passed after titleText; every
                                                                                                // local here is non-null because each nesting level
                                                                                                // checked it.
                                                                                                return new ActivityMainBinding((ConstraintLayout) view, leftGuideline, rightGuideline, importAudioFile, anchorView, settingDotView, voiceChooseIcon, tabChatIcon, exploreClickView, tabExploreIcon, tabLayout, liveClickView, tabLiveDot, tabSmartIcon, studyClickView, translateClickView, tabVoiceIcon, tabVoiceIconDot, titleLayout, titleText, bottom, getProView, viewPager);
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
        // Reached only when a lookup returned null; getResourceName turns the ID held in id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

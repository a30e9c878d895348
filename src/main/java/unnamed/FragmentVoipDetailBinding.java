/*
 * Holds typed references to the views of one inflated screen layout, so callers reach them as
 * fields instead of repeated id lookups. Both inflate methods inflate the layout and hand its root
 * to bind. bind looks up each required id under that root in a fixed order and passes the results
 * to the constructor, together with a nested binding for the upload-status include. Every field is
 * final and assigned once, so a binding always reflects the view tree it was built from. If an id
 * is absent, bind throws a NullPointerException naming the first missing resource, and no binding
 * is created.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.dictionary.transcribe.views.TouchView;
import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;

/**
 * Implements ViewBinding2 through getRoot; instances come from bind, directly or through inflate,
 * unless the public constructor is called with views gathered some other way.
 */
public final class FragmentVoipDetailBinding implements ViewBinding2 {
    /**
     * Top view of the layout; bind casts the root it is given to ConstraintLayout, so the layout's
     * outermost element has to be one.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from ViewIds3._left_guide_line_title; a Guideline draws nothing and only gives other
     * ConstraintLayout children a line to constrain against.
     */
    @NonNull
    public final Guideline leftGuideLine;

    /**
     * Bound from _right_guide_line_title; the two guidelines are looked up first, so a layout
     * missing either fails before any other view is checked.
     */
    @NonNull
    public final Guideline rightGuideLine;

    /**
     * Bound from audio_wave_container; the four fields below it are looked up straight after it,
     * in the same order.
     */
    @NonNull
    public final ConstraintLayout audioWaveContainer;

    /**
     * Declared as CardView, so the element behind audio_wave_container_bottom has to be a CardView
     * for the typed assignment in bind to hold.
     */
    @NonNull
    public final CardView audioWaveContainerBottom;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View audioWaveContainerTop;

    /**
     * The app's own AudioWaveSeekBar widget, bound from the camel-case id audioWaveSeekBar rather
     * than an underscore-style id.
     */
    @NonNull
    public final AudioWaveSeekBar audioWaveSeekBar;

    /**
     * Bound from audioWaveSeekBar_middle and typed as plain View.
     */
    @NonNull
    public final View audioWaveSeekBarMiddle;

    /**
     * Bound from detail_container; it is a ConstraintLayout, like the root and several containers
     * below.
     */
    @NonNull
    public final ConstraintLayout detailContainer;

    /**
     * FrameLayout bound from download_error_tips_container; downloadErrorTipsLayout is a separate
     * ConstraintLayout bound from its own id.
     */
    @NonNull
    public final FrameLayout downloadErrorTipsContainer;

    @NonNull
    public final ConstraintLayout downloadErrorTipsLayout;

    /**
     * Bound from fab_mic and declared as CardView, not as a button type.
     */
    @NonNull
    public final CardView fabMic;

    /**
     * FrameLayout bound from fl_error_container.
     */
    @NonNull
    public final FrameLayout flErrorContainer;

    @NonNull
    public final ImageView ivAudioWaveSeekBarContainerBg;

    @NonNull
    public final ImageView ivCalenderIcon;

    /**
     * Declared as AnimView from the com.tencent.qgame.animplayer library rather than ImageView,
     * although its id and name begin with iv.
     */
    @NonNull
    public final AnimView ivCtrlMenuListAnim;

    /**
     * ImageView bound from iv_ctrl_menu_list_anim_cover, looked up straight after the AnimView
     * above.
     */
    @NonNull
    public final ImageView ivCtrlMenuListAnimCover;

    @NonNull
    public final ImageView ivDurationIcon;

    /**
     * ivHighlight and ivHighlightIcon are ImageViews, while ivHighlightBg between them is a plain
     * View.
     */
    @NonNull
    public final ImageView ivHighlight;

    @NonNull
    public final View ivHighlightBg;

    @NonNull
    public final ImageView ivHighlightIcon;

    /**
     * GlassButton from the app's glass widget package, bound from iv_middle_play.
     */
    @NonNull
    public final GlassButton ivMiddlePlay;

    /**
     * Bound from the id ivMiddlePlayBG; the field spells the suffix Bg, so search for both
     * spellings when renaming.
     */
    @NonNull
    public final View ivMiddlePlayBg;

    /**
     * Second GlassButton, bound from iv_play_top; its companion ivPlayTopBg is a plain View.
     */
    @NonNull
    public final GlassButton ivPlayTop;

    @NonNull
    public final View ivPlayTopBg;

    /**
     * AppCompatImageView, unlike most image fields here, which are declared as ImageView.
     */
    @NonNull
    public final AppCompatImageView ivStar;

    @NonNull
    public final ImageView ivTodoCountIcon;

    @NonNull
    public final ImageView ivTouchBar;

    /**
     * The only field that holds a nested binding rather than a view; bind builds it from the view
     * found at layout_history_all_asr_upload_status.
     */
    @NonNull
    public final HistoryAsrUploadStatusBinding layoutHistoryAllAsrUploadStatus;

    /**
     * LinearLayout bound from ll_ask_ai_container.
     */
    @NonNull
    public final LinearLayout llAskAiContainer;

    @NonNull
    public final ConstraintLayout middleTitleLayout;

    /**
     * Material Components TabLayout bound from tab_layout.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The title fields come from title_back_icon, title_layout, title_left_click,
     * title_right_click and title_right_icon; the two click fields are plain Views.
     */
    @NonNull
    public final AppCompatImageView titleBackIcon;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final View titleLeftClick;

    @NonNull
    public final View titleRightClick;

    @NonNull
    public final AppCompatImageView titleRightIcon;

    /**
     * Declared as plain View, while viewPagerContainer further down is declared as the app's
     * TouchView class.
     */
    @NonNull
    public final View touchView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDownload;

    /**
     * Declared as ImageView despite the tv prefix; tvDownloadFailIcon is likewise an ImageView.
     */
    @NonNull
    public final ImageView tvDownloadFailClose;

    @NonNull
    public final ImageView tvDownloadFailIcon;

    /**
     * A TextView, unlike the two ImageView fields just above it.
     */
    @NonNull
    public final TextView tvDownloadFailIconBg;

    @NonNull
    public final TextView tvDownloadFailTitle;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvHighlightCount;

    /**
     * Declared as AppCompatEditText, so this title is an editable text field, not a plain
     * TextView.
     */
    @NonNull
    public final AppCompatEditText tvTitle;

    @NonNull
    public final TextView tvTodoCount;

    /**
     * tvTopCurTime and tvTopTotalTime are TextViews bound from tv_top_cur_time and
     * tv_top_total_time.
     */
    @NonNull
    public final TextView tvTopCurTime;

    @NonNull
    public final TextView tvTopTotalTime;

    @NonNull
    public final View viewDivider;

    /**
     * ViewPager2 bound from view_pager.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The app's TouchView from its transcribe views package, bound from view_pager_container; it
     * is the last view looked up.
     */
    @NonNull
    public final TouchView viewPagerContainer;

    /**
     * Stores each argument in the field of the same name without checks. The arguments are
     * positional and many share a type (View, ImageView, TextView), so a reordered call still
     * compiles but wires views to the wrong fields; bind is the caller shown here.
     */
    public FragmentVoipDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline leftGuideLine,
            @NonNull Guideline rightGuideLine,
            @NonNull ConstraintLayout audioWaveContainer, @NonNull CardView audioWaveContainerBottom,
            @NonNull View audioWaveContainerTop, @NonNull AudioWaveSeekBar audioWaveSeekBar,
            @NonNull View audioWaveSeekBarMiddle, @NonNull ConstraintLayout detailContainer,
            @NonNull FrameLayout downloadErrorTipsContainer,
            @NonNull ConstraintLayout downloadErrorTipsLayout, @NonNull CardView fabMic,
            @NonNull FrameLayout flErrorContainer,
            @NonNull ImageView ivAudioWaveSeekBarContainerBg, @NonNull ImageView ivCalenderIcon,
            @NonNull AnimView ivCtrlMenuListAnim, @NonNull ImageView ivCtrlMenuListAnimCover,
            @NonNull ImageView ivDurationIcon, @NonNull ImageView ivHighlight,
            @NonNull View ivHighlightBg, @NonNull ImageView ivHighlightIcon,
            @NonNull GlassButton ivMiddlePlay, @NonNull View ivMiddlePlayBg,
            @NonNull GlassButton ivPlayTop, @NonNull View ivPlayTopBg, @NonNull AppCompatImageView ivStar,
            @NonNull ImageView ivTodoCountIcon, @NonNull ImageView ivTouchBar,
            @NonNull HistoryAsrUploadStatusBinding layoutHistoryAllAsrUploadStatus,
            @NonNull LinearLayout llAskAiContainer, @NonNull ConstraintLayout middleTitleLayout,
            @NonNull TabLayout tabLayout, @NonNull AppCompatImageView titleBackIcon,
            @NonNull ConstraintLayout titleLayout, @NonNull View titleLeftClick,
            @NonNull View titleRightClick, @NonNull AppCompatImageView titleRightIcon,
            @NonNull View touchView, @NonNull TextView tvDate, @NonNull TextView tvDownload,
            @NonNull ImageView tvDownloadFailClose, @NonNull ImageView tvDownloadFailIcon,
            @NonNull TextView tvDownloadFailIconBg, @NonNull TextView tvDownloadFailTitle,
            @NonNull TextView tvDuration, @NonNull TextView tvHighlightCount,
            @NonNull AppCompatEditText tvTitle, @NonNull TextView tvTodoCount,
            @NonNull TextView tvTopCurTime, @NonNull TextView tvTopTotalTime, @NonNull View viewDivider,
            @NonNull ViewPager2 viewPager, @NonNull TouchView viewPagerContainer) {
        // rootView is kept as root, and getRoot later returns this exact object.
        this.root = rootView;
        this.leftGuideLine = leftGuideLine;
        this.rightGuideLine = rightGuideLine;
        this.audioWaveContainer = audioWaveContainer;
        this.audioWaveContainerBottom = audioWaveContainerBottom;
        this.audioWaveContainerTop = audioWaveContainerTop;
        this.audioWaveSeekBar = audioWaveSeekBar;
        this.audioWaveSeekBarMiddle = audioWaveSeekBarMiddle;
        this.detailContainer = detailContainer;
        this.downloadErrorTipsContainer = downloadErrorTipsContainer;
        this.downloadErrorTipsLayout = downloadErrorTipsLayout;
        this.fabMic = fabMic;
        this.flErrorContainer = flErrorContainer;
        this.ivAudioWaveSeekBarContainerBg = ivAudioWaveSeekBarContainerBg;
        this.ivCalenderIcon = ivCalenderIcon;
        this.ivCtrlMenuListAnim = ivCtrlMenuListAnim;
        this.ivCtrlMenuListAnimCover = ivCtrlMenuListAnimCover;
        this.ivDurationIcon = ivDurationIcon;
        this.ivHighlight = ivHighlight;
        this.ivHighlightBg = ivHighlightBg;
        this.ivHighlightIcon = ivHighlightIcon;
        this.ivMiddlePlay = ivMiddlePlay;
        this.ivMiddlePlayBg = ivMiddlePlayBg;
        this.ivPlayTop = ivPlayTop;
        this.ivPlayTopBg = ivPlayTopBg;
        this.ivStar = ivStar;
        this.ivTodoCountIcon = ivTodoCountIcon;
        this.ivTouchBar = ivTouchBar;
        this.layoutHistoryAllAsrUploadStatus = layoutHistoryAllAsrUploadStatus;
        this.llAskAiContainer = llAskAiContainer;
        this.middleTitleLayout = middleTitleLayout;
        this.tabLayout = tabLayout;
        this.titleBackIcon = titleBackIcon;
        this.titleLayout = titleLayout;
        this.titleLeftClick = titleLeftClick;
        this.titleRightClick = titleRightClick;
        this.titleRightIcon = titleRightIcon;
        this.touchView = touchView;
        this.tvDate = tvDate;
        this.tvDownload = tvDownload;
        this.tvDownloadFailClose = tvDownloadFailClose;
        this.tvDownloadFailIcon = tvDownloadFailIcon;
        this.tvDownloadFailIconBg = tvDownloadFailIconBg;
        this.tvDownloadFailTitle = tvDownloadFailTitle;
        this.tvDuration = tvDuration;
        this.tvHighlightCount = tvHighlightCount;
        this.tvTitle = tvTitle;
        this.tvTodoCount = tvTodoCount;
        this.tvTopCurTime = tvTopCurTime;
        this.tvTopTotalTime = tvTopTotalTime;
        this.viewDivider = viewDivider;
        this.viewPager = viewPager;
        this.viewPagerContainer = viewPagerContainer;
    }

    /**
     * Returns the stored root with no lookup; it is the same view that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no LayoutParams from a container
     * and callers must add it to a view tree themselves.
     */
    @NonNull
    public static FragmentVoipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoipDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent but false for attach, so the inflater can build LayoutParams for the
        // parent's type while the explicit addView below handles attachment.
        View root = inflater.inflate(unnamed.ResourceIds.activity_voip_detail, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so lookups work the same either way.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in field order and returns a binding, or throws
     * as soon as one id is absent; later ids are not checked.
     */
    @NonNull
    public static FragmentVoipDetailBinding bind(@NonNull View rootView) {
        // Set before every lookup, so when a lookup fails it still holds that view's id for the
        // error message after the block.
        int id;
        // Labeled block: any break skips the return and falls through to the error path, and the
        // block is left normally only by returning a binding.
        missingId: {
            id = unnamed.ViewIds3._left_guide_line_title;
            // The code treats a null result as "id not found under rootView", and every check
            // below relies on the same rule.
            Guideline leftGuideLine = ViewFinder.findChildViewById(rootView, id);
            if (leftGuideLine == null) {
                break missingId;
            }

            id = unnamed.ViewIds3._right_guide_line_title;
            Guideline rightGuideLine = ViewFinder.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.audio_wave_container;
            ConstraintLayout audioWaveContainer = ViewFinder.findChildViewById(rootView, id);
            if (audioWaveContainer == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.audio_wave_container_bottom;
            CardView audioWaveContainerBottom = ViewFinder.findChildViewById(rootView, id);
            if (audioWaveContainerBottom == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.audio_wave_container_top;
            View audioWaveContainerTop = ViewFinder.findChildViewById(rootView, id);
            if (audioWaveContainerTop == null) {
                break missingId;
            }

            // This id is camel case, unlike most ids here; keep it spelled exactly as in the
            // layout resource.
            id = unnamed.ViewIds3.audioWaveSeekBar;
            AudioWaveSeekBar audioWaveSeekBar = ViewFinder.findChildViewById(rootView, id);
            if (audioWaveSeekBar == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.audioWaveSeekBar_middle;
            View audioWaveSeekBarMiddle = ViewFinder.findChildViewById(rootView, id);
            if (audioWaveSeekBarMiddle == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.detail_container;
            ConstraintLayout detailContainer = ViewFinder.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.download_error_tips_container;
            FrameLayout downloadErrorTipsContainer = ViewFinder.findChildViewById(rootView, id);
            if (downloadErrorTipsContainer == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.download_error_tips_layout;
            ConstraintLayout downloadErrorTipsLayout = ViewFinder.findChildViewById(rootView, id);
            if (downloadErrorTipsLayout == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.fab_mic;
            CardView fabMic = ViewFinder.findChildViewById(rootView, id);
            if (fabMic == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.fl_error_container;
            FrameLayout flErrorContainer = ViewFinder.findChildViewById(rootView, id);
            if (flErrorContainer == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_audioWaveSeekBar_container_bg;
            ImageView ivAudioWaveSeekBarContainerBg = ViewFinder.findChildViewById(rootView, id);
            if (ivAudioWaveSeekBarContainerBg == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_calender_icon;
            ImageView ivCalenderIcon = ViewFinder.findChildViewById(rootView, id);
            if (ivCalenderIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_ctrl_menu_list_anim;
            AnimView ivCtrlMenuListAnim = ViewFinder.findChildViewById(rootView, id);
            if (ivCtrlMenuListAnim == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_ctrl_menu_list_anim_cover;
            ImageView ivCtrlMenuListAnimCover = ViewFinder.findChildViewById(rootView, id);
            if (ivCtrlMenuListAnimCover == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_duration_icon;
            ImageView ivDurationIcon = ViewFinder.findChildViewById(rootView, id);
            if (ivDurationIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_highlight;
            ImageView ivHighlight = ViewFinder.findChildViewById(rootView, id);
            if (ivHighlight == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_highlight_bg;
            View ivHighlightBg = ViewFinder.findChildViewById(rootView, id);
            if (ivHighlightBg == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_highlight_icon;
            ImageView ivHighlightIcon = ViewFinder.findChildViewById(rootView, id);
            if (ivHighlightIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_middle_play;
            GlassButton ivMiddlePlay = ViewFinder.findChildViewById(rootView, id);
            if (ivMiddlePlay == null) {
                break missingId;
            }

            // Looks up the upper-case-suffixed id ivMiddlePlayBG; a rename in the layout must be
            // matched here.
            id = unnamed.ViewIds3.ivMiddlePlayBG;
            View ivMiddlePlayBg = ViewFinder.findChildViewById(rootView, id);
            if (ivMiddlePlayBg == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_play_top;
            GlassButton ivPlayTop = ViewFinder.findChildViewById(rootView, id);
            if (ivPlayTop == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_play_top_bg;
            View ivPlayTopBg = ViewFinder.findChildViewById(rootView, id);
            if (ivPlayTopBg == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_star;
            AppCompatImageView ivStar = ViewFinder.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_todo_count_icon;
            ImageView ivTodoCountIcon = ViewFinder.findChildViewById(rootView, id);
            if (ivTodoCountIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.iv_touch_bar;
            ImageView ivTouchBar = ViewFinder.findChildViewById(rootView, id);
            if (ivTouchBar == null) {
                break missingId;
            }

            // This id names an included layout, so the view found here is not stored directly.
            id = unnamed.ViewIds3.layout_history_all_asr_upload_status;
            View layoutHistoryAllAsrUploadStatus = ViewFinder.findChildViewById(rootView, id);
            if (layoutHistoryAllAsrUploadStatus == null) {
                break missingId;
            }
            // Wraps the included view in its own binding, and the constructor receives that
            // binding rather than the raw view.
            HistoryAsrUploadStatusBinding binding_layoutHistoryAllAsrUploadStatus = HistoryAsrUploadStatusBinding.bind(layoutHistoryAllAsrUploadStatus);

            id = unnamed.ViewIds3.ll_ask_ai_container;
            LinearLayout llAskAiContainer = ViewFinder.findChildViewById(rootView, id);
            if (llAskAiContainer == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.middle_title_layout;
            ConstraintLayout middleTitleLayout = ViewFinder.findChildViewById(rootView, id);
            if (middleTitleLayout == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tab_layout;
            TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.title_back_icon;
            AppCompatImageView titleBackIcon = ViewFinder.findChildViewById(rootView, id);
            if (titleBackIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.title_layout;
            ConstraintLayout titleLayout = ViewFinder.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.title_left_click;
            View titleLeftClick = ViewFinder.findChildViewById(rootView, id);
            if (titleLeftClick == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.title_right_click;
            View titleRightClick = ViewFinder.findChildViewById(rootView, id);
            if (titleRightClick == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.title_right_icon;
            AppCompatImageView titleRightIcon = ViewFinder.findChildViewById(rootView, id);
            if (titleRightIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.touch_view;
            View touchView = ViewFinder.findChildViewById(rootView, id);
            if (touchView == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_date;
            TextView tvDate = ViewFinder.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_download;
            TextView tvDownload = ViewFinder.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_download_fail_close;
            ImageView tvDownloadFailClose = ViewFinder.findChildViewById(rootView, id);
            if (tvDownloadFailClose == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_download_fail_icon;
            ImageView tvDownloadFailIcon = ViewFinder.findChildViewById(rootView, id);
            if (tvDownloadFailIcon == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_download_fail_icon_bg;
            TextView tvDownloadFailIconBg = ViewFinder.findChildViewById(rootView, id);
            if (tvDownloadFailIconBg == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_download_fail_title;
            TextView tvDownloadFailTitle = ViewFinder.findChildViewById(rootView, id);
            if (tvDownloadFailTitle == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_duration;
            TextView tvDuration = ViewFinder.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_highlight_count;
            TextView tvHighlightCount = ViewFinder.findChildViewById(rootView, id);
            if (tvHighlightCount == null) {
                break missingId;
            }

            // Assigned to AppCompatEditText, so the element behind tv_title has to be an edit text
            // for the typed assignment to hold.
            id = unnamed.ViewIds3.tv_title;
            AppCompatEditText tvTitle = ViewFinder.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_todo_count;
            TextView tvTodoCount = ViewFinder.findChildViewById(rootView, id);
            if (tvTodoCount == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_top_cur_time;
            TextView tvTopCurTime = ViewFinder.findChildViewById(rootView, id);
            if (tvTopCurTime == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.tv_top_total_time;
            TextView tvTopTotalTime = ViewFinder.findChildViewById(rootView, id);
            if (tvTopTotalTime == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.view_divider;
            View viewDivider = ViewFinder.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = unnamed.ViewIds3.view_pager;
            ViewPager2 viewPager = ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Last lookup: getting past this check means every required view was found.
            id = unnamed.ViewIds3.view_pager_container;
            TouchView viewPagerContainer = ViewFinder.findChildViewById(rootView, id);
            if (viewPagerContainer == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown here instead of the missing-view error.
            return new FragmentVoipDetailBinding((ConstraintLayout) rootView, leftGuideLine,
                    rightGuideLine, audioWaveContainer, audioWaveContainerBottom,
                    audioWaveContainerTop, audioWaveSeekBar, audioWaveSeekBarMiddle, detailContainer,
                    downloadErrorTipsContainer, downloadErrorTipsLayout, fabMic, flErrorContainer,
                    ivAudioWaveSeekBarContainerBg, ivCalenderIcon, ivCtrlMenuListAnim,
                    ivCtrlMenuListAnimCover, ivDurationIcon, ivHighlight, ivHighlightBg,
                    ivHighlightIcon, ivMiddlePlay, ivMiddlePlayBg, ivPlayTop, ivPlayTopBg, ivStar,
                    ivTodoCountIcon, ivTouchBar, binding_layoutHistoryAllAsrUploadStatus,
                    llAskAiContainer, middleTitleLayout, tabLayout, titleBackIcon, titleLayout,
                    titleLeftClick, titleRightClick, titleRightIcon, touchView, tvDate, tvDownload,
                    tvDownloadFailClose, tvDownloadFailIcon, tvDownloadFailIconBg,
                    tvDownloadFailTitle, tvDuration, tvHighlightCount, tvTitle, tvTodoCount,
                    tvTopCurTime, tvTopTotalTime, viewDivider, viewPager, viewPagerContainer);
        }
        // getResourceName turns the failing id into its package:type/entry form, e.g. a missing
        // fab_mic yields a name ending in id/fab_mic.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is always a NullPointerException carrying that resource name, whichever view
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the activity_transcribe_history layout, or wraps one that is already inflated, and
 * exposes fifty-one of its child views plus the root as final fields. Both inflate overloads hand
 * the root to bind. bind resolves the children one at a time through ViewFinder.findChildViewById
 * in a fixed order and casts most of them to their declared class. Only then does it cast the root
 * to ConstraintLayout and call the constructor. The first lookup that returns null stops the chain
 * and becomes a NullPointerException naming that ID, so a binding either holds every view or is
 * never created.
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
 * All fields are final and set only in the constructor. A binding therefore keeps pointing at the
 * views bind found, even if the hierarchy changes later.
 */
public final class TranscribeHistoryBinding implements Binding {
    /**
     * Holds the root passed to bind, which is not found by ID. bind casts it to ConstraintLayout
     * only after all fifty-one child lookups have succeeded.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * First lookup in bind, under ViewIds3._left_guide_line_title. If this view is absent, the
     * chain ends at once and the exception names this ID.
     */
    @NonNull
    public final Guideline leftGuidelineTitle;

    /**
     * Second lookup, under ViewIds3._right_guide_line_title. Because of the Guideline cast, any
     * other view class under this ID makes bind throw ClassCastException.
     */
    @NonNull
    public final Guideline rightGuidelineTitle;

    /**
     * Third lookup, under ViewIds3.audio_wave_container. A missing view here is reported only
     * after both guidelines were found.
     */
    @NonNull
    public final ConstraintLayout audioWaveContainer;

    /**
     * Fourth lookup, under ViewIds3.audio_wave_container_bottom. It is held as a CardView, so the
     * layout must use that class or a subclass of it under this ID.
     */
    @NonNull
    public final CardView audioWaveContainerBottom;

    /**
     * Fifth lookup, under ViewIds3.audio_wave_container_top. bind does not cast it, so any view
     * class is accepted as long as the ID exists.
     */
    @NonNull
    public final View audioWaveContainerTop;

    /**
     * Sixth lookup, under ViewIds3.audioWaveSeekBar. The cast requires the layout to declare
     * AudioWaveSeekBar or a subclass of it.
     */
    @NonNull
    public final AudioWaveSeekBar audioWaveSeekBar;

    /**
     * Seventh lookup, under ViewIds3.audioWaveSeekBar_middle. It is typed as plain View, so only
     * its presence is checked.
     */
    @NonNull
    public final View audioWaveSeekBarMiddle;

    /**
     * Eighth lookup, under ViewIds3.detail_container, cast to ConstraintLayout. It is resolved
     * before any of the download-error views.
     */
    @NonNull
    public final ConstraintLayout detailContainer;

    /**
     * Ninth lookup, under ViewIds3.download_error_tips_container. It must be a FrameLayout or a
     * subclass, or the cast in bind fails.
     */
    @NonNull
    public final FrameLayout downloadErrorTipsContainer;

    /**
     * Tenth lookup, under ViewIds3.download_error_tips_layout. This is a separate ID from the
     * container above, and both views must be present.
     */
    @NonNull
    public final ConstraintLayout downloadErrorTipsLayout;

    /**
     * Eleventh lookup, under ViewIds3.fab_mic. It is held as a CardView, so callers get CardView
     * methods without casting.
     */
    @NonNull
    public final CardView fabMic;

    /**
     * Twelfth lookup, under ViewIds3.fl_error_container. It is a FrameLayout distinct from
     * downloadErrorTipsContainer and is found under its own ID.
     */
    @NonNull
    public final FrameLayout flErrorContainer;

    /**
     * Thirteenth lookup, under ViewIds3.iv_audioWaveSeekBar_container_bg. An AppCompatImageView in
     * the layout also passes the ImageView cast, because it extends ImageView.
     */
    @NonNull
    public final ImageView ivAudioWaveSeekBarContainerBg;

    /**
     * Fourteenth lookup, under ViewIds3.iv_calender_icon. Any ImageView subclass satisfies the
     * cast.
     */
    @NonNull
    public final ImageView ivCalenderIcon;

    /**
     * Fifteenth lookup, under ViewIds3.iv_ctrl_menu_list_anim. It is the only AnimView field, so
     * the layout must declare that class under this ID.
     */
    @NonNull
    public final AnimView ivCtrlMenuListAnim;

    /**
     * Sixteenth lookup, under ViewIds3.iv_ctrl_menu_list_anim_cover. It is an ImageView looked up
     * immediately after the AnimView, under its own ID.
     */
    @NonNull
    public final ImageView ivCtrlMenuListAnimCover;

    /**
     * Seventeenth lookup, under ViewIds3.iv_duration_icon. tvDuration is resolved separately, much
     * later in the chain, at position 43.
     */
    @NonNull
    public final ImageView ivDurationIcon;

    /**
     * Eighteenth lookup, under ViewIds3.iv_highlight. It is the first of three highlight IDs that
     * must all be present.
     */
    @NonNull
    public final ImageView ivHighlight;

    /**
     * Nineteenth lookup, under ViewIds3.iv_highlight_bg. Despite the iv prefix, it is held as
     * plain View and bind does not cast it.
     */
    @NonNull
    public final View ivHighlightBg;

    /**
     * Twentieth lookup, under ViewIds3.iv_highlight_icon. It completes the three required
     * highlight views before the play buttons are resolved.
     */
    @NonNull
    public final ImageView ivHighlightIcon;

    /**
     * Lookup 21, under ViewIds3.iv_middle_play. It is cast to GlassButton, so the layout must
     * declare that widget here rather than an image view.
     */
    @NonNull
    public final GlassButton ivMiddlePlay;

    /**
     * Lookup 22, under ViewIds3.ivMiddlePlayBG. This ID is camel-cased, unlike iv_middle_play. The
     * view is held as plain View and not cast.
     */
    @NonNull
    public final View ivMiddlePlayBG;

    /**
     * Lookup 23, under ViewIds3.iv_play_top. It is the second GlassButton and has the same cast
     * requirement as ivMiddlePlay.
     */
    @NonNull
    public final GlassButton ivPlayTop;

    /**
     * Lookup 24, under ViewIds3.iv_play_top_bg. It is a plain View, so only its presence is
     * checked.
     */
    @NonNull
    public final View ivPlayTopBg;

    /**
     * Lookup 25, under ViewIds3.iv_star. It is typed as AppCompatImageView, so a plain ImageView
     * under this ID would fail the cast, even though the ImageView fields here accept one.
     */
    @NonNull
    public final AppCompatImageView ivStar;

    /**
     * Lookup 26, under ViewIds3.iv_todo_count_icon. The cast accepts any ImageView subclass.
     */
    @NonNull
    public final ImageView ivTodoCountIcon;

    /**
     * Lookup 27, under ViewIds3.iv_touch_bar. It is an ImageView with no type relation to the
     * touchView or viewPagerContainer fields.
     */
    @NonNull
    public final ImageView ivTouchBar;

    /**
     * Lookup 28, under ViewIds3.ll_ask_ai_container. It must be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout llAskAiContainer;

    /**
     * Lookup 29, under ViewIds3.middle_title_layout. It is a ConstraintLayout separate from
     * titleLayout, which is looked up three steps later.
     */
    @NonNull
    public final ConstraintLayout middleTitleLayout;

    /**
     * Lookup 30, under ViewIds3.tab_layout. The cast targets the Material TabLayout class, so the
     * layout must use that widget.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Lookup 31, under ViewIds3.title_back_icon. Like ivStar, it requires AppCompatImageView
     * specifically.
     */
    @NonNull
    public final AppCompatImageView titleBackIcon;

    /**
     * Lookup 32, under ViewIds3.title_layout. It is found independently of middleTitleLayout, and
     * both are required.
     */
    @NonNull
    public final ConstraintLayout titleLayout;

    /**
     * Lookup 33, under ViewIds3.title_left_click. It is a plain View, so any view class under this
     * ID is accepted.
     */
    @NonNull
    public final View titleLeftClick;

    /**
     * Lookup 34, under ViewIds3.title_right_click. Like titleLeftClick, it is not cast.
     */
    @NonNull
    public final View titleRightClick;

    /**
     * Lookup 35, under ViewIds3.title_right_icon. It requires AppCompatImageView, the same as
     * titleBackIcon.
     */
    @NonNull
    public final AppCompatImageView titleRightIcon;

    /**
     * Lookup 36, under ViewIds3.touch_view. It is held as plain View rather than TouchView, so
     * callers need their own cast for TouchView methods. viewPagerContainer already has that type.
     */
    @NonNull
    public final View touchView;

    /**
     * Lookup 37, under ViewIds3.tv_date. The TextView cast also accepts subclasses such as
     * EditText.
     */
    @NonNull
    public final TextView tvDate;

    /**
     * Lookup 38, under ViewIds3.tv_download. It is cast to TextView.
     */
    @NonNull
    public final TextView tvDownload;

    /**
     * Lookup 39, under ViewIds3.tv_download_fail_close. It is held as ImageView despite the tv
     * prefix, so a TextView under this ID would fail the cast.
     */
    @NonNull
    public final ImageView tvDownloadFailClose;

    /**
     * Lookup 40, under ViewIds3.tv_download_fail_icon. It is also an ImageView, not a TextView.
     */
    @NonNull
    public final ImageView tvDownloadFailIcon;

    /**
     * Lookup 41, under ViewIds3.tv_download_fail_icon_bg. It is a TextView, unlike the icon it is
     * named after.
     */
    @NonNull
    public final TextView tvDownloadFailIconBg;

    /**
     * Lookup 42, under ViewIds3.tv_download_fail_title. It is the last of the download-failure
     * views in the chain.
     */
    @NonNull
    public final TextView tvDownloadFailTitle;

    /**
     * Lookup 43, under ViewIds3.tv_duration. It is cast to TextView.
     */
    @NonNull
    public final TextView tvDuration;

    /**
     * Lookup 44, under ViewIds3.tv_highlight_count. It is cast to TextView.
     */
    @NonNull
    public final TextView tvHighlightCount;

    /**
     * Lookup 45, under ViewIds3.tv_title. It is typed as AppCompatEditText, so the view is
     * editable, and a plain TextView under this ID would fail the cast.
     */
    @NonNull
    public final AppCompatEditText tvTitle;

    /**
     * Lookup 46, under ViewIds3.tv_todo_count. It is cast to TextView.
     */
    @NonNull
    public final TextView tvTodoCount;

    /**
     * Lookup 47, under ViewIds3.tv_top_cur_time. It is cast to TextView.
     */
    @NonNull
    public final TextView tvTopCurTime;

    /**
     * Lookup 48, under ViewIds3.tv_top_total_time. It is cast to TextView.
     */
    @NonNull
    public final TextView tvTopTotalTime;

    /**
     * Lookup 49, under ViewIds3.view_divider. It is a plain View and is not cast.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Lookup 50, under ViewIds3.view_pager. The cast targets AndroidX ViewPager2 specifically, and
     * a classic ViewPager is not a subclass of it.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Lookup 51, the last, under ViewIds3.view_pager_container. It is cast to TouchView. Once it
     * succeeds, only the root cast remains.
     */
    @NonNull
    public final TouchView viewPagerContainer;

    /**
     * Stores each argument unchanged, with no null checks of its own. The call in this file comes
     * from bind, which passes only non-null views, in the same order as the field declarations.
     */
    public TranscribeHistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline leftGuidelineTitle,
            @NonNull Guideline rightGuidelineTitle,
            @NonNull ConstraintLayout audioWaveContainer,
            @NonNull CardView audioWaveContainerBottom,
            @NonNull View audioWaveContainerTop,
            @NonNull AudioWaveSeekBar audioWaveSeekBar,
            @NonNull View audioWaveSeekBarMiddle,
            @NonNull ConstraintLayout detailContainer,
            @NonNull FrameLayout downloadErrorTipsContainer,
            @NonNull ConstraintLayout downloadErrorTipsLayout,
            @NonNull CardView fabMic,
            @NonNull FrameLayout flErrorContainer,
            @NonNull ImageView ivAudioWaveSeekBarContainerBg,
            @NonNull ImageView ivCalenderIcon,
            @NonNull AnimView ivCtrlMenuListAnim,
            @NonNull ImageView ivCtrlMenuListAnimCover,
            @NonNull ImageView ivDurationIcon,
            @NonNull ImageView ivHighlight,
            @NonNull View ivHighlightBg,
            @NonNull ImageView ivHighlightIcon,
            @NonNull GlassButton ivMiddlePlay,
            @NonNull View ivMiddlePlayBG,
            @NonNull GlassButton ivPlayTop,
            @NonNull View ivPlayTopBg,
            @NonNull AppCompatImageView ivStar,
            @NonNull ImageView ivTodoCountIcon,
            @NonNull ImageView ivTouchBar,
            @NonNull LinearLayout llAskAiContainer,
            @NonNull ConstraintLayout middleTitleLayout,
            @NonNull TabLayout tabLayout,
            @NonNull AppCompatImageView titleBackIcon,
            @NonNull ConstraintLayout titleLayout,
            @NonNull View titleLeftClick,
            @NonNull View titleRightClick,
            @NonNull AppCompatImageView titleRightIcon,
            @NonNull View touchView,
            @NonNull TextView tvDate,
            @NonNull TextView tvDownload,
            @NonNull ImageView tvDownloadFailClose,
            @NonNull ImageView tvDownloadFailIcon,
            @NonNull TextView tvDownloadFailIconBg,
            @NonNull TextView tvDownloadFailTitle,
            @NonNull TextView tvDuration,
            @NonNull TextView tvHighlightCount,
            @NonNull AppCompatEditText tvTitle,
            @NonNull TextView tvTodoCount,
            @NonNull TextView tvTopCurTime,
            @NonNull TextView tvTopTotalTime,
            @NonNull View viewDivider,
            @NonNull ViewPager2 viewPager,
            @NonNull TouchView viewPagerContainer
    ) {
        // The rootView parameter is stored in the field named root, which is what getRoot returns.
        this.root = rootView;
        this.leftGuidelineTitle = leftGuidelineTitle;
        this.rightGuidelineTitle = rightGuidelineTitle;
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
        this.ivMiddlePlayBG = ivMiddlePlayBG;
        this.ivPlayTop = ivPlayTop;
        this.ivPlayTopBg = ivPlayTopBg;
        this.ivStar = ivStar;
        this.ivTodoCountIcon = ivTodoCountIcon;
        this.ivTouchBar = ivTouchBar;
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
     * Returns the root held since construction, which is the same ConstraintLayout bind received,
     * not a fresh lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the result to a
     * hierarchy.
     */
    @NonNull
    public static TranscribeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranscribeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaching is done by hand afterwards. inflate with
        // true would return the parent instead of the layout's root, and bind needs the root.
        View root = inflater.inflate(ResourceIds.activity_transcribe_history, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from a hierarchy that is already inflated. Every child must be present
     * and of the expected class, and the root must be a ConstraintLayout.
     */
    @NonNull
    public static TranscribeHistoryBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It lives outside the labeled block, so the error
        // path can report which view was missing.
        int id;
        // Each nested if continues only when its lookup is non-null. Any null falls through to the
        // break below and skips every later lookup, so only the first missing ID is ever reported.
        missingId: {
            // Assigning id before each lookup keeps the error accurate. For example, if the
            // guideline lookup returns null, id still equals ViewIds3._left_guide_line_title when
            // the block exits.
            id = ViewIds3._left_guide_line_title;
            Guideline leftGuidelineTitle = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (leftGuidelineTitle != null) {
                id = ViewIds3._right_guide_line_title;
                Guideline rightGuidelineTitle = (Guideline) ViewFinder.findChildViewById(rootView, id);
                if (rightGuidelineTitle != null) {
                    id = ViewIds3.audio_wave_container;
                    ConstraintLayout audioWaveContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                    if (audioWaveContainer != null) {
                        id = ViewIds3.audio_wave_container_bottom;
                        CardView audioWaveContainerBottom = (CardView) ViewFinder.findChildViewById(rootView, id);
                        if (audioWaveContainerBottom != null) {
                            id = ViewIds3.audio_wave_container_top;
                            // This lookup and the other plain-View ones have no cast, so they can
                            // fail only when the view is absent, never because of its class.
                            View audioWaveContainerTop = ViewFinder.findChildViewById(rootView, id);
                            if (audioWaveContainerTop != null) {
                                id = ViewIds3.audioWaveSeekBar;
                                AudioWaveSeekBar audioWaveSeekBar = (AudioWaveSeekBar) ViewFinder.findChildViewById(rootView, id);
                                if (audioWaveSeekBar != null) {
                                    id = ViewIds3.audioWaveSeekBar_middle;
                                    View audioWaveSeekBarMiddle = ViewFinder.findChildViewById(rootView, id);
                                    if (audioWaveSeekBarMiddle != null) {
                                        id = ViewIds3.detail_container;
                                        ConstraintLayout detailContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                        if (detailContainer != null) {
                                            id = ViewIds3.download_error_tips_container;
                                            FrameLayout downloadErrorTipsContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
                                            if (downloadErrorTipsContainer != null) {
                                                id = ViewIds3.download_error_tips_layout;
                                                ConstraintLayout downloadErrorTipsLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                                if (downloadErrorTipsLayout != null) {
                                                    id = ViewIds3.fab_mic;
                                                    CardView fabMic = (CardView) ViewFinder.findChildViewById(rootView, id);
                                                    if (fabMic != null) {
                                                        id = ViewIds3.fl_error_container;
                                                        FrameLayout flErrorContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
                                                        if (flErrorContainer != null) {
                                                            id = ViewIds3.iv_audioWaveSeekBar_container_bg;
                                                            ImageView ivAudioWaveSeekBarContainerBg = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                            if (ivAudioWaveSeekBarContainerBg != null) {
                                                                id = ViewIds3.iv_calender_icon;
                                                                ImageView ivCalenderIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                if (ivCalenderIcon != null) {
                                                                    id = ViewIds3.iv_ctrl_menu_list_anim;
                                                                    // A ClassCastException from any of these casts
                                                                    // escapes bind directly and is not turned into the
                                                                    // missing-view message.
                                                                    AnimView ivCtrlMenuListAnim = (AnimView) ViewFinder.findChildViewById(rootView, id);
                                                                    if (ivCtrlMenuListAnim != null) {
                                                                        id = ViewIds3.iv_ctrl_menu_list_anim_cover;
                                                                        ImageView ivCtrlMenuListAnimCover = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                        if (ivCtrlMenuListAnimCover != null) {
                                                                            id = ViewIds3.iv_duration_icon;
                                                                            ImageView ivDurationIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                            if (ivDurationIcon != null) {
                                                                                id = ViewIds3.iv_highlight;
                                                                                ImageView ivHighlight = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                if (ivHighlight != null) {
                                                                                    id = ViewIds3.iv_highlight_bg;
                                                                                    View ivHighlightBg = ViewFinder.findChildViewById(rootView, id);
                                                                                    if (ivHighlightBg != null) {
                                                                                        id = ViewIds3.iv_highlight_icon;
                                                                                        ImageView ivHighlightIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                        if (ivHighlightIcon != null) {
                                                                                            id = ViewIds3.iv_middle_play;
                                                                                            GlassButton ivMiddlePlay = (GlassButton) ViewFinder.findChildViewById(rootView, id);
                                                                                            if (ivMiddlePlay != null) {
                                                                                                id = ViewIds3.ivMiddlePlayBG;
                                                                                                View ivMiddlePlayBG = ViewFinder.findChildViewById(rootView, id);
                                                                                                if (ivMiddlePlayBG != null) {
                                                                                                    id = ViewIds3.iv_play_top;
                                                                                                    GlassButton ivPlayTop = (GlassButton) ViewFinder.findChildViewById(rootView, id);
                                                                                                    if (ivPlayTop != null) {
                                                                                                        id = ViewIds3.iv_play_top_bg;
                                                                                                        View ivPlayTopBg = ViewFinder.findChildViewById(rootView, id);
                                                                                                        if (ivPlayTopBg != null) {
                                                                                                            id = ViewIds3.iv_star;
                                                                                                            AppCompatImageView ivStar = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                            if (ivStar != null) {
                                                                                                                id = ViewIds3.iv_todo_count_icon;
                                                                                                                ImageView ivTodoCountIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                if (ivTodoCountIcon != null) {
                                                                                                                    id = ViewIds3.iv_touch_bar;
                                                                                                                    ImageView ivTouchBar = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                    if (ivTouchBar != null) {
                                                                                                                        id = ViewIds3.ll_ask_ai_container;
                                                                                                                        LinearLayout llAskAiContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                        if (llAskAiContainer != null) {
                                                                                                                            id = ViewIds3.middle_title_layout;
                                                                                                                            ConstraintLayout middleTitleLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                            if (middleTitleLayout != null) {
                                                                                                                                id = ViewIds3.tab_layout;
                                                                                                                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                if (tabLayout != null) {
                                                                                                                                    id = ViewIds3.title_back_icon;
                                                                                                                                    AppCompatImageView titleBackIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                    if (titleBackIcon != null) {
                                                                                                                                        id = ViewIds3.title_layout;
                                                                                                                                        ConstraintLayout titleLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                        if (titleLayout != null) {
                                                                                                                                            id = ViewIds3.title_left_click;
                                                                                                                                            View titleLeftClick = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                            if (titleLeftClick != null) {
                                                                                                                                                id = ViewIds3.title_right_click;
                                                                                                                                                View titleRightClick = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                if (titleRightClick != null) {
                                                                                                                                                    id = ViewIds3.title_right_icon;
                                                                                                                                                    AppCompatImageView titleRightIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                    if (titleRightIcon != null) {
                                                                                                                                                        id = ViewIds3.touch_view;
                                                                                                                                                        View touchView = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                        if (touchView != null) {
                                                                                                                                                            id = ViewIds3.tv_date;
                                                                                                                                                            TextView tvDate = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                            if (tvDate != null) {
                                                                                                                                                                id = ViewIds3.tv_download;
                                                                                                                                                                TextView tvDownload = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                if (tvDownload != null) {
                                                                                                                                                                    id = ViewIds3.tv_download_fail_close;
                                                                                                                                                                    ImageView tvDownloadFailClose = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                    if (tvDownloadFailClose != null) {
                                                                                                                                                                        id = ViewIds3.tv_download_fail_icon;
                                                                                                                                                                        ImageView tvDownloadFailIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvDownloadFailIcon != null) {
                                                                                                                                                                            id = ViewIds3.tv_download_fail_icon_bg;
                                                                                                                                                                            TextView tvDownloadFailIconBg = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                            if (tvDownloadFailIconBg != null) {
                                                                                                                                                                                id = ViewIds3.tv_download_fail_title;
                                                                                                                                                                                TextView tvDownloadFailTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                if (tvDownloadFailTitle != null) {
                                                                                                                                                                                    id = ViewIds3.tv_duration;
                                                                                                                                                                                    TextView tvDuration = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tvDuration != null) {
                                                                                                                                                                                        id = ViewIds3.tv_highlight_count;
                                                                                                                                                                                        TextView tvHighlightCount = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                        if (tvHighlightCount != null) {
                                                                                                                                                                                            id = ViewIds3.tv_title;
                                                                                                                                                                                            // The AppCompatEditText cast is the strictest text
                                                                                                                                                                                            // check here. The TextView lookups accept any
                                                                                                                                                                                            // subclass, but this one rejects a plain TextView.
                                                                                                                                                                                            AppCompatEditText tvTitle = (AppCompatEditText) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvTitle != null) {
                                                                                                                                                                                                id = ViewIds3.tv_todo_count;
                                                                                                                                                                                                TextView tvTodoCount = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvTodoCount != null) {
                                                                                                                                                                                                    id = ViewIds3.tv_top_cur_time;
                                                                                                                                                                                                    TextView tvTopCurTime = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvTopCurTime != null) {
                                                                                                                                                                                                        id = ViewIds3.tv_top_total_time;
                                                                                                                                                                                                        TextView tvTopTotalTime = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvTopTotalTime != null) {
                                                                                                                                                                                                            id = ViewIds3.view_divider;
                                                                                                                                                                                                            View viewDivider = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (viewDivider != null) {
                                                                                                                                                                                                                id = ViewIds3.view_pager;
                                                                                                                                                                                                                ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (viewPager != null) {
                                                                                                                                                                                                                    id = ViewIds3.view_pager_container;
                                                                                                                                                                                                                    // This is the final child lookup. If it succeeds,
                                                                                                                                                                                                                    // every local above is non-null.
                                                                                                                                                                                                                    TouchView viewPagerContainer = (TouchView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (viewPagerContainer != null) {
                                                                                                                                                                                                                        // The root is cast only here. A root of the wrong
                                                                                                                                                                                                                        // class is therefore noticed only after all
                                                                                                                                                                                                                        // fifty-one children were found, and it throws
                                                                                                                                                                                                                        // ClassCastException rather than the missing-view
                                                                                                                                                                                                                        // error.
                                                                                                                                                                                                                        return new TranscribeHistoryBinding((ConstraintLayout) rootView, leftGuidelineTitle, rightGuidelineTitle, audioWaveContainer, audioWaveContainerBottom, audioWaveContainerTop, audioWaveSeekBar, audioWaveSeekBarMiddle, detailContainer, downloadErrorTipsContainer, downloadErrorTipsLayout, fabMic, flErrorContainer, ivAudioWaveSeekBarContainerBg, ivCalenderIcon, ivCtrlMenuListAnim, ivCtrlMenuListAnimCover, ivDurationIcon, ivHighlight, ivHighlightBg, ivHighlightIcon, ivMiddlePlay, ivMiddlePlayBG, ivPlayTop, ivPlayTopBg, ivStar, ivTodoCountIcon, ivTouchBar, llAskAiContainer, middleTitleLayout, tabLayout, titleBackIcon, titleLayout, titleLeftClick, titleRightClick, titleRightIcon, touchView, tvDate, tvDownload, tvDownloadFailClose, tvDownloadFailIcon, tvDownloadFailIconBg, tvDownloadFailTitle, tvDuration, tvHighlightCount, tvTitle, tvTodoCount, tvTopCurTime, tvTopTotalTime, viewDivider, viewPager, viewPagerContainer);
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
            // Reached only after a null lookup, because the successful path has already returned.
            break missingId;
        }
        // getResourceName gives the full package:type/entry name. A missing tab_layout, for
        // example, is reported by that entry name rather than by its integer.
        String missingId2 = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the resource name, so callers see the first missing
        // required ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}

/*
 * Holds typed references to the views of the dictionary_page_translate layout, so callers can
 * reach them without repeated lookups. A caller either inflates through one of the inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required id under the root with ViewFinder.findView, casts each result to its declared
 * type, and wraps the three included layouts in their own binding classes. Only when every lookup
 * succeeds does it pass all results to the constructor. A null lookup stops it at once with a
 * NullPointerException naming that id, so a half-filled binding is never returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translate.ui.views.HiThinkingLoadingLayout;
import com.lormetia.translatf.R;

/**
 * Implements Binding only through getRoot; every other member is a public final field written once
 * by the constructor, so the references never change, though the views they point to stay mutable.
 */
public final class DictionaryResultBinding implements Binding {
    /**
     * The view given to bind, cast to ConstraintLayout; it is the object getRoot returns and the
     * one inflate adds to a parent.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * A Barrier, like the Guidelines further down, is a layout helper rather than visible content,
     * yet bind still requires it, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final ConstraintLayout clTopContent;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CollapsingToolbarLayout ctlLayout;
    @NonNull
    public final LinearLayout egDefinitionsLayout;
    /**
     * Only located here; no adapter or layout manager is attached by this class.
     */
    @NonNull
    public final RecyclerView egPronunciationWords;
    @NonNull
    public final LinearLayout egTranslateLayout;
    @NonNull
    public final TextView egTranslateTitle;
    @NonNull
    public final RecyclerView egTranslateWords;
    @NonNull
    public final FrameLayout flTranslateResultContainer;
    /**
     * Not a view but the nested binding that bind builds with InputHomeBinding.bind from the view
     * with id input_layout.
     */
    @NonNull
    public final InputHomeBinding inputLayout;
    @NonNull
    public final AppCompatImageView ivExtend;
    @NonNull
    public final AppCompatImageView ivModelArrow;
    @NonNull
    public final AppCompatImageView ivModelLogo;
    @NonNull
    public final AppCompatImageView ivPermissionLogo;
    /**
     * Custom view type; the cast in bind requires the layout to declare this class or a subclass
     * under la_loading_wait, or a ClassCastException follows.
     */
    @NonNull
    public final HiThinkingLoadingLayout laLoadingWait;
    @NonNull
    public final Guideline leftGuideLine1;
    @NonNull
    public final Guideline leftGuideLine2;
    /**
     * Held as plain View, and bind applies no cast to it, so the layout can change this element's
     * widget class without touching this code, unlike the cast fields.
     */
    @NonNull
    public final View lineOtherTranslate;
    @NonNull
    public final ConstraintLayout modelLayout;
    /**
     * Binding object built by NetErrorBinding.bind from the view with id net_error_vs, in the same
     * way as inputLayout.
     */
    @NonNull
    public final NetErrorBinding netErrorVs;
    @NonNull
    public final ConstraintLayout permissionEntryLayout;
    /**
     * Typed as plain View with no cast in bind, so only View methods are reachable without a cast
     * by the caller.
     */
    @NonNull
    public final View progress;
    @NonNull
    public final Guideline rightGuideLine1;
    @NonNull
    public final Guideline rightGuideLine2;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView sourceHindi;
    /**
     * One of several click views (language, play, copy, full, more, extend) kept as plain View
     * under their own ids, separate from the icon or text fields beside them.
     */
    @NonNull
    public final View sourceLanguageClick;
    @NonNull
    public final TextView sourceLanguageName;
    @NonNull
    public final HiAudioPlayAnimLayout sourcePlay;
    @NonNull
    public final View sourcePlayClick;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatImageView targetCopy;
    @NonNull
    public final View targetCopyClick;
    @NonNull
    public final AppCompatImageView targetFull;
    @NonNull
    public final View targetFullClick;
    /**
     * A ConstraintLayout Group; setting its visibility applies to the views it references in the
     * layout, which this class does not list.
     */
    @NonNull
    public final Group targetGroup;
    @NonNull
    public final TextView targetHindi;
    @NonNull
    public final View targetLanguageClick;
    @NonNull
    public final TextView targetLanguageName;
    @NonNull
    public final AppCompatImageView targetMore;
    @NonNull
    public final View targetMoreClick;
    @NonNull
    public final HiAudioPlayAnimLayout targetPlay;
    @NonNull
    public final View targetPlayClick;
    @NonNull
    public final TextView targetText;
    /**
     * Binding object built by TitleBarBinding.bind from the view with id title_layout, not a view
     * itself.
     */
    @NonNull
    public final TitleBarBinding titleLayout;
    @NonNull
    public final TextView tvDefinitionsLayout;
    @NonNull
    public final TextView tvModelName;
    @NonNull
    public final TextView tvPermissionTitle;
    @NonNull
    public final TextView tvTryNow;
    @NonNull
    public final View vBottom;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vDividerBSpace;
    @NonNull
    public final View vDividerTabLayout;
    /**
     * The last id bind checks, so a missing view here is reported only after every earlier lookup
     * has passed.
     */
    @NonNull
    public final View vExtendClick;

    public DictionaryResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrierBottom,
            @NonNull ConstraintLayout clTopContent,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull CollapsingToolbarLayout ctlLayout,
            @NonNull LinearLayout egDefinitionsLayout, @NonNull RecyclerView egPronunciationWords,
            @NonNull LinearLayout egTranslateLayout, @NonNull TextView egTranslateTitle,
            @NonNull RecyclerView egTranslateWords,
            @NonNull FrameLayout flTranslateResultContainer,
            @NonNull InputHomeBinding inputLayout, @NonNull AppCompatImageView ivExtend,
            @NonNull AppCompatImageView ivModelArrow, @NonNull AppCompatImageView ivModelLogo,
            @NonNull AppCompatImageView ivPermissionLogo,
            @NonNull HiThinkingLoadingLayout laLoadingWait, @NonNull Guideline leftGuideLine1,
            @NonNull Guideline leftGuideLine2, @NonNull View lineOtherTranslate,
            @NonNull ConstraintLayout modelLayout, @NonNull NetErrorBinding netErrorVs,
            @NonNull ConstraintLayout permissionEntryLayout, @NonNull View progress,
            @NonNull Guideline rightGuideLine1, @NonNull Guideline rightGuideLine2,
            @NonNull NestedScrollView scrollView, @NonNull TextView sourceHindi,
            @NonNull View sourceLanguageClick, @NonNull TextView sourceLanguageName,
            @NonNull HiAudioPlayAnimLayout sourcePlay, @NonNull View sourcePlayClick,
            @NonNull TextView sourceText, @NonNull TabLayout tabLayout,
            @NonNull AppCompatImageView targetCopy, @NonNull View targetCopyClick,
            @NonNull AppCompatImageView targetFull, @NonNull View targetFullClick,
            @NonNull Group targetGroup, @NonNull TextView targetHindi,
            @NonNull View targetLanguageClick, @NonNull TextView targetLanguageName,
            @NonNull AppCompatImageView targetMore, @NonNull View targetMoreClick,
            @NonNull HiAudioPlayAnimLayout targetPlay, @NonNull View targetPlayClick,
            @NonNull TextView targetText, @NonNull TitleBarBinding titleLayout,
            @NonNull TextView tvDefinitionsLayout, @NonNull TextView tvModelName, @NonNull TextView tvPermissionTitle,
            @NonNull TextView tvTryNow, @NonNull View vBottom, @NonNull View vDivider,
            @NonNull View vDividerBSpace, @NonNull View vDividerTabLayout,
            @NonNull View vExtendClick) {
        // The parameter rootView is stored as root, the only assignment whose field and parameter
        // names differ.
        this.root = rootView;
        this.appBarLayout = appBarLayout;
        this.barrierBottom = barrierBottom;
        this.clTopContent = clTopContent;
        this.coordinatorLayout = coordinatorLayout;
        this.ctlLayout = ctlLayout;
        this.egDefinitionsLayout = egDefinitionsLayout;
        this.egPronunciationWords = egPronunciationWords;
        this.egTranslateLayout = egTranslateLayout;
        this.egTranslateTitle = egTranslateTitle;
        this.egTranslateWords = egTranslateWords;
        this.flTranslateResultContainer = flTranslateResultContainer;
        // inputLayout, netErrorVs and titleLayout receive binding objects rather than views.
        this.inputLayout = inputLayout;
        this.ivExtend = ivExtend;
        this.ivModelArrow = ivModelArrow;
        this.ivModelLogo = ivModelLogo;
        this.ivPermissionLogo = ivPermissionLogo;
        this.laLoadingWait = laLoadingWait;
        this.leftGuideLine1 = leftGuideLine1;
        this.leftGuideLine2 = leftGuideLine2;
        this.lineOtherTranslate = lineOtherTranslate;
        this.modelLayout = modelLayout;
        this.netErrorVs = netErrorVs;
        this.permissionEntryLayout = permissionEntryLayout;
        this.progress = progress;
        this.rightGuideLine1 = rightGuideLine1;
        this.rightGuideLine2 = rightGuideLine2;
        this.scrollView = scrollView;
        this.sourceHindi = sourceHindi;
        this.sourceLanguageClick = sourceLanguageClick;
        this.sourceLanguageName = sourceLanguageName;
        this.sourcePlay = sourcePlay;
        this.sourcePlayClick = sourcePlayClick;
        this.sourceText = sourceText;
        this.tabLayout = tabLayout;
        this.targetCopy = targetCopy;
        this.targetCopyClick = targetCopyClick;
        this.targetFull = targetFull;
        this.targetFullClick = targetFullClick;
        this.targetGroup = targetGroup;
        this.targetHindi = targetHindi;
        this.targetLanguageClick = targetLanguageClick;
        this.targetLanguageName = targetLanguageName;
        this.targetMore = targetMore;
        this.targetMoreClick = targetMoreClick;
        this.targetPlay = targetPlay;
        this.targetPlayClick = targetPlayClick;
        this.targetText = targetText;
        this.titleLayout = titleLayout;
        this.tvDefinitionsLayout = tvDefinitionsLayout;
        this.tvModelName = tvModelName;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvTryNow = tvTryNow;
        this.vBottom = vBottom;
        this.vDivider = vDivider;
        this.vDividerBSpace = vDividerBSpace;
        this.vDividerTabLayout = vDividerTabLayout;
        this.vExtendClick = vExtendClick;
    }

    /**
     * Returns the root field set by the constructor, the same object on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so LayoutInflater does not resolve the layout_*
     * attributes of the layout's root element against a parent, and the caller must add the
     * returned root somewhere for it to show.
     */
    @NonNull
    public static DictionaryResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView would otherwise throw a
     * NullPointerException after inflation.
     */
    @NonNull
    public static DictionaryResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes LayoutInflater return the inflated root instead of parent,
        // which is what bind needs; parent is still passed so the root's layout params can be
        // generated from it.
        View root = inflater.inflate(R.layout.dictionary_page_translate, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the value handed to bind the inflated root;
            // with attachToParent false the caller is responsible for adding it later.
            parent.addView(root);
        }
        // If a required view is missing, bind throws here, after the root may already have been
        // added to parent, and the root then stays attached.
        return bind(root);
    }

    /**
     * Works on any inflated hierarchy whose root is a ConstraintLayout holding all the ids below;
     * the lookups run in a fixed order and stop at the first null.
     */
    @NonNull
    public static DictionaryResultBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the id of the failing lookup is still readable
        // after a break.
        int id;
        // The labelled block acts as a forward jump: every successful path returns from inside it,
        // so control reaches the code after the block only through a break.
        missingId: {
            // Each step first records the id, then looks it up, so id always holds the id being
            // searched for when a break happens. Example: if app_bar_layout is found but
            // barrier_bottom is not, id equals R.id.barrier_bottom at the break, and that name is
            // the one reported.
            id = R.id.app_bar_layout;
            // The cast runs before the null check. A null passes any cast, but a view of another
            // class throws ClassCastException here rather than producing the missing-id error.
            final AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.barrier_bottom;
            final Barrier barrierBottom = (Barrier) ViewFinder.findView(rootView, id);
            if (barrierBottom == null) {
                break missingId;
            }

            id = R.id.cl_top_content;
            final ConstraintLayout clTopContent = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clTopContent == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findView(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.ctl_layout;
            final CollapsingToolbarLayout ctlLayout = (CollapsingToolbarLayout) ViewFinder.findView(rootView, id);
            if (ctlLayout == null) {
                break missingId;
            }

            id = R.id.eg_definitions_layout;
            final LinearLayout egDefinitionsLayout = (LinearLayout) ViewFinder.findView(rootView, id);
            if (egDefinitionsLayout == null) {
                break missingId;
            }

            id = R.id.eg_pronunciation_words;
            final RecyclerView egPronunciationWords = (RecyclerView) ViewFinder.findView(rootView, id);
            if (egPronunciationWords == null) {
                break missingId;
            }

            id = R.id.eg_translate_layout;
            final LinearLayout egTranslateLayout = (LinearLayout) ViewFinder.findView(rootView, id);
            if (egTranslateLayout == null) {
                break missingId;
            }

            id = R.id.eg_translate_title;
            final TextView egTranslateTitle = (TextView) ViewFinder.findView(rootView, id);
            if (egTranslateTitle == null) {
                break missingId;
            }

            id = R.id.eg_translate_words;
            final RecyclerView egTranslateWords = (RecyclerView) ViewFinder.findView(rootView, id);
            if (egTranslateWords == null) {
                break missingId;
            }

            id = R.id.fl_translate_result_container;
            final FrameLayout flTranslateResultContainer = (FrameLayout) ViewFinder.findView(rootView, id);
            if (flTranslateResultContainer == null) {
                break missingId;
            }

            id = R.id.input_layout;
            // Looked up as plain View because it is handed to InputHomeBinding.bind rather than
            // stored directly.
            final View inputLayout = ViewFinder.findView(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            // Runs before the remaining lookups, and nothing here catches, so anything it throws
            // propagates out of this method unchanged and the later ids are never checked.
            final InputHomeBinding inputLayoutBinding = InputHomeBinding.bind(inputLayout);

            id = R.id.iv_extend;
            final AppCompatImageView ivExtend = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (ivExtend == null) {
                break missingId;
            }

            id = R.id.iv_model_arrow;
            final AppCompatImageView ivModelArrow = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (ivModelArrow == null) {
                break missingId;
            }

            id = R.id.iv_model_logo;
            final AppCompatImageView ivModelLogo = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (ivModelLogo == null) {
                break missingId;
            }

            id = R.id.iv_permission_logo;
            final AppCompatImageView ivPermissionLogo = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (ivPermissionLogo == null) {
                break missingId;
            }

            id = R.id.la_loading_wait;
            final HiThinkingLoadingLayout laLoadingWait = (HiThinkingLoadingLayout) ViewFinder.findView(rootView, id);
            if (laLoadingWait == null) {
                break missingId;
            }

            id = R.id.left_guide_line_1;
            final Guideline leftGuideLine1 = (Guideline) ViewFinder.findView(rootView, id);
            if (leftGuideLine1 == null) {
                break missingId;
            }

            id = R.id.left_guide_line_2;
            final Guideline leftGuideLine2 = (Guideline) ViewFinder.findView(rootView, id);
            if (leftGuideLine2 == null) {
                break missingId;
            }

            id = R.id.lineOtherTranslate;
            final View lineOtherTranslate = ViewFinder.findView(rootView, id);
            if (lineOtherTranslate == null) {
                break missingId;
            }

            id = R.id.model_layout;
            final ConstraintLayout modelLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (modelLayout == null) {
                break missingId;
            }

            id = R.id.net_error_vs;
            final View netErrorVs = ViewFinder.findView(rootView, id);
            if (netErrorVs == null) {
                break missingId;
            }
            // Same pattern as input_layout: only the NetErrorBinding wrapping the view is kept,
            // not the view.
            final NetErrorBinding netErrorBinding = NetErrorBinding.bind(netErrorVs);

            id = R.id.permission_entry_layout;
            final ConstraintLayout permissionEntryLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (permissionEntryLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            final View progress = ViewFinder.findView(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.right_guide_line_1;
            final Guideline rightGuideLine1 = (Guideline) ViewFinder.findView(rootView, id);
            if (rightGuideLine1 == null) {
                break missingId;
            }

            id = R.id.right_guide_line_2;
            final Guideline rightGuideLine2 = (Guideline) ViewFinder.findView(rootView, id);
            if (rightGuideLine2 == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            final NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.source_hindi;
            final TextView sourceHindi = (TextView) ViewFinder.findView(rootView, id);
            if (sourceHindi == null) {
                break missingId;
            }

            id = R.id.source_language_click;
            final View sourceLanguageClick = ViewFinder.findView(rootView, id);
            if (sourceLanguageClick == null) {
                break missingId;
            }

            id = R.id.source_language_name;
            final TextView sourceLanguageName = (TextView) ViewFinder.findView(rootView, id);
            if (sourceLanguageName == null) {
                break missingId;
            }

            id = R.id.source_play;
            final HiAudioPlayAnimLayout sourcePlay = (HiAudioPlayAnimLayout) ViewFinder.findView(rootView, id);
            if (sourcePlay == null) {
                break missingId;
            }

            id = R.id.source_play_click;
            final View sourcePlayClick = ViewFinder.findView(rootView, id);
            if (sourcePlayClick == null) {
                break missingId;
            }

            id = R.id.source_text;
            final TextView sourceText = (TextView) ViewFinder.findView(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            final TabLayout tabLayout = (TabLayout) ViewFinder.findView(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.target_copy;
            final AppCompatImageView targetCopy = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (targetCopy == null) {
                break missingId;
            }

            id = R.id.target_copy_click;
            final View targetCopyClick = ViewFinder.findView(rootView, id);
            if (targetCopyClick == null) {
                break missingId;
            }

            id = R.id.target_full;
            final AppCompatImageView targetFull = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (targetFull == null) {
                break missingId;
            }

            id = R.id.target_full_click;
            final View targetFullClick = ViewFinder.findView(rootView, id);
            if (targetFullClick == null) {
                break missingId;
            }

            id = R.id.target_group;
            final Group targetGroup = (Group) ViewFinder.findView(rootView, id);
            if (targetGroup == null) {
                break missingId;
            }

            id = R.id.target_hindi;
            final TextView targetHindi = (TextView) ViewFinder.findView(rootView, id);
            if (targetHindi == null) {
                break missingId;
            }

            id = R.id.target_language_click;
            final View targetLanguageClick = ViewFinder.findView(rootView, id);
            if (targetLanguageClick == null) {
                break missingId;
            }

            id = R.id.target_language_name;
            final TextView targetLanguageName = (TextView) ViewFinder.findView(rootView, id);
            if (targetLanguageName == null) {
                break missingId;
            }

            id = R.id.target_more;
            final AppCompatImageView targetMore = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (targetMore == null) {
                break missingId;
            }

            id = R.id.target_more_click;
            final View targetMoreClick = ViewFinder.findView(rootView, id);
            if (targetMoreClick == null) {
                break missingId;
            }

            id = R.id.target_play;
            final HiAudioPlayAnimLayout targetPlay = (HiAudioPlayAnimLayout) ViewFinder.findView(rootView, id);
            if (targetPlay == null) {
                break missingId;
            }

            id = R.id.target_play_click;
            final View targetPlayClick = ViewFinder.findView(rootView, id);
            if (targetPlayClick == null) {
                break missingId;
            }

            id = R.id.target_text;
            final TextView targetText = (TextView) ViewFinder.findView(rootView, id);
            if (targetText == null) {
                break missingId;
            }

            id = R.id.title_layout;
            final View titleLayout = ViewFinder.findView(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Same pattern again: only the TitleBarBinding is passed to the constructor, and
            // anything it throws ends bind before the tv_definitions_layout lookup.
            final TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleLayout);

            id = R.id.tv_definitions_layout;
            final TextView tvDefinitionsLayout = (TextView) ViewFinder.findView(rootView, id);
            if (tvDefinitionsLayout == null) {
                break missingId;
            }

            id = R.id.tv_model_name;
            final TextView tvModelName = (TextView) ViewFinder.findView(rootView, id);
            if (tvModelName == null) {
                break missingId;
            }

            id = R.id.tv_permission_title;
            final TextView tvPermissionTitle = (TextView) ViewFinder.findView(rootView, id);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_try_now;
            final TextView tvTryNow = (TextView) ViewFinder.findView(rootView, id);
            if (tvTryNow == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            final View vBottom = ViewFinder.findView(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.vDivider;
            final View vDivider = ViewFinder.findView(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.vDividerBSpace;
            final View vDividerBSpace = ViewFinder.findView(rootView, id);
            if (vDividerBSpace == null) {
                break missingId;
            }

            id = R.id.vDividerTabLayout;
            final View vDividerTabLayout = ViewFinder.findView(rootView, id);
            if (vDividerTabLayout == null) {
                break missingId;
            }

            id = R.id.v_extend_click;
            final View vExtendClick = ViewFinder.findView(rootView, id);
            if (vExtendClick == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast of rootView to
            // ConstraintLayout comes last, so a root of another class passes all lookups and then
            // fails here with ClassCastException.
            return new DictionaryResultBinding((ConstraintLayout) rootView, appBarLayout,
                    barrierBottom, clTopContent, coordinatorLayout, ctlLayout, egDefinitionsLayout,
                    egPronunciationWords, egTranslateLayout,
                    egTranslateTitle, egTranslateWords, flTranslateResultContainer,
                    inputLayoutBinding, ivExtend, ivModelArrow, ivModelLogo, ivPermissionLogo,
                    laLoadingWait, leftGuideLine1, leftGuideLine2, lineOtherTranslate, modelLayout,
                    netErrorBinding, permissionEntryLayout, progress, rightGuideLine1,
                    rightGuideLine2, scrollView, sourceHindi, sourceLanguageClick,
                    sourceLanguageName, sourcePlay, sourcePlayClick, sourceText, tabLayout,
                    targetCopy, targetCopyClick, targetFull, targetFullClick, targetGroup,
                    targetHindi, targetLanguageClick, targetLanguageName, targetMore,
                    targetMoreClick, targetPlay, targetPlayClick, targetText, titleBarBinding,
                    tvDefinitionsLayout, tvModelName, tvPermissionTitle, tvTryNow, vBottom, vDivider, vDividerBSpace,
                    vDividerTabLayout, vExtendClick);
        }
        // getResourceName returns the full package:type/entry name for the id saved at the break,
        // so the message points at the exact layout element.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partially filled binding;
        // concat joins the fixed prefix and that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

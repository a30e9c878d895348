/*
 * Resolves sixteen layouts of this module to their generated ViewDataBinding classes. A layout
 * resource id is first turned into a local index through layoutIds. The root view's tag is then
 * checked against the exact "layout/<name>_0" string for that index, and the binding is built only
 * on a match; a wrong or missing tag throws, and an unknown id returns null. getDataBinderForViews
 * does the same for the one layout here that is built from several root views, and LayoutTagMap
 * maps tags back to resource ids. collectDependencies names other modules' mappers, including the
 * transcribe mapper in this document.
 */
package com.lormetia.translate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityBindingImpl;
import unnamed.BindingComponent;
import unnamed.BindingMapper;
import unnamed.ConfirmDialogBinding;
import unnamed.EditTextBinding;
import unnamed.ThinkingLoadingBinding;
import unnamed.TranslateInputBinding;
import unnamed.VocabularyProgressBinding;
import unnamed.ItemPlanStepPeriodBinding;
import unnamed.DialogFreeRecordErrorBindingImpl;
import unnamed.ActivityGlassButtonTestBinding;
import unnamed.ItemVocabularyCoverBinding;
import unnamed.DialogLogoutBinding;
import unnamed.ActivityDeveloperBinding;
import unnamed.ActivityDocTransPrevBinding;
import unnamed.ViewGetProBinding;
import unnamed.VocabularyThemeItemBinding;
import unnamed.VocabularyThemeItemSmallBinding;

public class DataBinderMapperImpl extends BindingMapper {

    /**
     * Sixteen local indices from 1 to 16 serve as switch labels; none may be 0, since that is what
     * layoutIds.get returns for an id it does not hold.
     */
    private static final int LAYOUT_ACTIVITYDEVELOPER = 1;

    private static final int LAYOUT_ACTIVITYDOCTRANSPREV = 2;

    private static final int LAYOUT_ACTIVITYGLASSBUTTONTEST = 3;

    private static final int LAYOUT_COMBINEDLOADINGVIEW = 4;

    private static final int LAYOUT_DIALOGCONFIRM = 5;

    private static final int LAYOUT_DIALOGFAKEINPUTTRANSLATE = 6;

    private static final int LAYOUT_DIALOGFEEDBACK = 7;

    private static final int LAYOUT_DIALOGFREERECORDERROR = 8;

    private static final int LAYOUT_DIALOGLOGOUT = 9;

    private static final int LAYOUT_INTELLIGENCEACTIVITYAGENT = 10;

    private static final int LAYOUT_ITEMPLANSTEPPERIOD = 11;

    private static final int LAYOUT_ITEMVOCABULARYCOVER = 12;

    private static final int LAYOUT_VIEWGETPRO = 13;

    private static final int LAYOUT_VIEWLEARNINGWORDS = 14;

    private static final int LAYOUT_VOCABULARYTHEMEITEM = 15;

    private static final int LAYOUT_VOCABULARYTHEMEITEMSMALL = 16;

    /**
     * Keyed by R.layout id, valued by local index; its capacity of 16 matches the sixteen puts
     * below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(16);

    static {
        // Adding a layout needs a put here, a new constant, a switch case with its tag string, and
        // a matching LayoutTagMap entry; a missing put makes getDataBinder return null for that
        // layout even when the tag is correct.
        layoutIds.put(R.layout.activity_developer, LAYOUT_ACTIVITYDEVELOPER);
        layoutIds.put(R.layout.activity_doc_trans_prev, LAYOUT_ACTIVITYDOCTRANSPREV);
        layoutIds.put(R.layout.activity_glass_button_test, LAYOUT_ACTIVITYGLASSBUTTONTEST);
        layoutIds.put(R.layout.combined_loading_view, LAYOUT_COMBINEDLOADINGVIEW);
        layoutIds.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
        layoutIds.put(R.layout.dialog_fake_input_translate, LAYOUT_DIALOGFAKEINPUTTRANSLATE);
        layoutIds.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
        layoutIds.put(R.layout.dialog_free_record_error, LAYOUT_DIALOGFREERECORDERROR);
        layoutIds.put(R.layout.dialog_logout, LAYOUT_DIALOGLOGOUT);
        layoutIds.put(R.layout.intelligence_activity_agent, LAYOUT_INTELLIGENCEACTIVITYAGENT);
        layoutIds.put(R.layout.item_plan_step_period, LAYOUT_ITEMPLANSTEPPERIOD);
        layoutIds.put(R.layout.item_vocabulary_cover, LAYOUT_ITEMVOCABULARYCOVER);
        layoutIds.put(R.layout.view_get_pro, LAYOUT_VIEWGETPRO);
        layoutIds.put(R.layout.view_learning_words, LAYOUT_VIEWLEARNINGWORDS);
        layoutIds.put(R.layout.vocabulary_theme_item, LAYOUT_VOCABULARYTHEMEITEM);
        layoutIds.put(R.layout.vocabulary_theme_item_small, LAYOUT_VOCABULARYTHEMEITEMSMALL);
    }

    @Override public List<DataBinderMapper> collectDependencies() {
        // Eight mappers are added, matching the initial capacity.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cylerex.livecaption.DataBinderMapperImpl());
        result.add(new com.lormetia.lib.base.DataBinderMapperImpl());
        result.add(new com.lormetia.subscription.DataBinderMapperImpl());
        // The transcribe mapper listed here does not list this class among its own dependencies,
        // so the two lists do not point back at each other.
        result.add(new com.lormetia.transcribe.DataBinderMapperImpl());
        result.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
        result.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
        result.add(new com.lormetia.translate.lockscreen.DataBinderMapperImpl());
        return result;
    }

    @Override public ViewDataBinding getDataBinder(BindingComponent bindingComponent,
            View view, int layoutId) {
        // A missing key gives 0, which fails the positive check and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, an untagged root is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            case  LAYOUT_ACTIVITYDEVELOPER: {
                // For example, a root tagged "layout/activity_developer_0" gives an
                // ActivityDeveloperBinding. The same layout with any other tag throws, and the
                // message carries the tag received.
                if ("layout/activity_developer_0".equals(tag)) {
                    return new ActivityDeveloperBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_developer is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDOCTRANSPREV: {
                if ("layout/activity_doc_trans_prev_0".equals(tag)) {
                    return new ActivityDocTransPrevBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_doc_trans_prev is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYGLASSBUTTONTEST: {
                if ("layout/activity_glass_button_test_0".equals(tag)) {
                    return new ActivityGlassButtonTestBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_glass_button_test is invalid. Received: " + tag);
            }
            // Binding class names do not always follow layout names: combined_loading_view is
            // built as ThinkingLoadingBinding, so trace a layout through its case rather than by
            // name.
            case  LAYOUT_COMBINEDLOADINGVIEW: {
                if ("layout/combined_loading_view_0".equals(tag)) {
                    return new ThinkingLoadingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for combined_loading_view is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCONFIRM: {
                if ("layout/dialog_confirm_0".equals(tag)) {
                    return new ConfirmDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
            }
            // dialog_fake_input_translate is built as EditTextBinding.
            case  LAYOUT_DIALOGFAKEINPUTTRANSLATE: {
                if ("layout/dialog_fake_input_translate_0".equals(tag)) {
                    return new EditTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_fake_input_translate is invalid. Received: " + tag);
            }
            // dialog_feedback is built as ActivityBindingImpl.
            case  LAYOUT_DIALOGFEEDBACK: {
                if ("layout/dialog_feedback_0".equals(tag)) {
                    return new ActivityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGFREERECORDERROR: {
                if ("layout/dialog_free_record_error_0".equals(tag)) {
                    return new DialogFreeRecordErrorBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_free_record_error is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGLOGOUT: {
                if ("layout/dialog_logout_0".equals(tag)) {
                    return new DialogLogoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_logout is invalid. Received: " + tag);
            }
            // intelligence_activity_agent is built as TranslateInputBinding.
            case  LAYOUT_INTELLIGENCEACTIVITYAGENT: {
                if ("layout/intelligence_activity_agent_0".equals(tag)) {
                    return new TranslateInputBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intelligence_activity_agent is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPLANSTEPPERIOD: {
                if ("layout/item_plan_step_period_0".equals(tag)) {
                    return new ItemPlanStepPeriodBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_plan_step_period is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVOCABULARYCOVER: {
                if ("layout/item_vocabulary_cover_0".equals(tag)) {
                    return new ItemVocabularyCoverBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_vocabulary_cover is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWGETPRO: {
                if ("layout/view_get_pro_0".equals(tag)) {
                    // This binding's constructor takes an array of roots. Here the single view is
                    // wrapped in a one-element array, the same form getDataBinderForViews passes
                    // through unchanged.
                    return new ViewGetProBinding(bindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for view_get_pro is invalid. Received: " + tag);
            }
            // view_learning_words is built as VocabularyProgressBinding.
            case  LAYOUT_VIEWLEARNINGWORDS: {
                if ("layout/view_learning_words_0".equals(tag)) {
                    return new VocabularyProgressBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_learning_words is invalid. Received: " + tag);
            }
            case  LAYOUT_VOCABULARYTHEMEITEM: {
                if ("layout/vocabulary_theme_item_0".equals(tag)) {
                    return new VocabularyThemeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vocabulary_theme_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VOCABULARYTHEMEITEMSMALL: {
                if ("layout/vocabulary_theme_item_small_0".equals(tag)) {
                    return new VocabularyThemeItemSmallBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vocabulary_theme_item_small is invalid. Received: " + tag);
            }
            }
        }
        // Reached only for layout ids absent from layoutIds.
        return null;
    }

    @Override public ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent,
            View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read and checked; the tags of the other roots are not
            // examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // view_get_pro is the only case. Any other known id passes the tag check, leaves the
            // switch and returns null.
            switch (localizedLayoutId) {
            case  LAYOUT_VIEWGETPRO: {
                if ("layout/view_get_pro_0".equals(tag)) {
                    // The whole array is handed to the binding as given, so the caller's ordering
                    // of roots is kept.
                    return new ViewGetProBinding(bindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for view_get_pro is invalid. Received: " + tag);
            }
            }
        }
        // Covers ids absent from layoutIds and known ids without a multi-view case.
        return null;
    }

    @Override public int getLayoutId(String tag) {
        // A null tag maps to 0, the same as an unrecognised tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        // Example: "layout/view_get_pro_0" returns R.layout.view_get_pro, while a tag not among
        // the sixteen keys returns 0 instead of unboxing null.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The reverse of layoutIds, from tag string to resource id. Its map is filled when
     * LayoutTagMap is first used, not when the outer class loads.
     */
    public static class LayoutTagMap {

        /**
         * Keys must equal the strings the switch tests, or getLayoutId and getDataBinder disagree
         * about the same layout; capacity 16 matches the entries below.
         */
        public final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(16);

        static {
            tagToLayoutId.put("layout/activity_developer_0", R.layout.activity_developer);
            tagToLayoutId.put("layout/activity_doc_trans_prev_0", R.layout.activity_doc_trans_prev);
            tagToLayoutId.put("layout/activity_glass_button_test_0", R.layout.activity_glass_button_test);
            tagToLayoutId.put("layout/combined_loading_view_0", R.layout.combined_loading_view);
            tagToLayoutId.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
            tagToLayoutId.put("layout/dialog_fake_input_translate_0", R.layout.dialog_fake_input_translate);
            tagToLayoutId.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
            tagToLayoutId.put("layout/dialog_free_record_error_0", R.layout.dialog_free_record_error);
            tagToLayoutId.put("layout/dialog_logout_0", R.layout.dialog_logout);
            tagToLayoutId.put("layout/intelligence_activity_agent_0", R.layout.intelligence_activity_agent);
            tagToLayoutId.put("layout/item_plan_step_period_0", R.layout.item_plan_step_period);
            tagToLayoutId.put("layout/item_vocabulary_cover_0", R.layout.item_vocabulary_cover);
            tagToLayoutId.put("layout/view_get_pro_0", R.layout.view_get_pro);
            tagToLayoutId.put("layout/view_learning_words_0", R.layout.view_learning_words);
            tagToLayoutId.put("layout/vocabulary_theme_item_0", R.layout.vocabulary_theme_item);
            tagToLayoutId.put("layout/vocabulary_theme_item_small_0", R.layout.vocabulary_theme_item_small);
        }
    }
}

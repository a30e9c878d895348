/*
 * Turns eight of this module's layout resource ids into their generated ViewDataBinding objects.
 * layoutIds first maps a resource id to a small local index. The root view's tag is then compared
 * with the exact "layout/<name>_0" string for that index, and the binding is constructed only on a
 * match. A mismatched or missing tag throws, and an id not in the table yields null. LayoutTagMap
 * answers the reverse question, tag to resource id, and collectDependencies returns mapper
 * instances from other modules to be used alongside this one.
 */
package com.lormetia.transcribe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BindingComponent;
import unnamed.BindingMapper;
import unnamed.GainMoreTimeBinding;
import unnamed.GradientTagBinding;
import unnamed.BottomDialogBinding;
import unnamed.ResourceIds;
import unnamed.LayoutTranscribeUsageDurationBinding;
import unnamed.DialogLoginConfirmBinding;
import unnamed.LayoutHistoryRecordsStatisticsBinding;
import unnamed.SubscribeDialogBinding;
import unnamed.ItemMoreTimeHeaderBindingImpl;

public class DataBinderMapperImpl extends BindingMapper {

    /**
     * These local indices exist only as switch labels and must stay positive, because
     * getDataBinder reads 0, which SparseIntArray returns for a missing key, as "not handled
     * here".
     */
    private static final int LAYOUT_ACTIVITYGAINMORETIME = 1;

    private static final int LAYOUT_ACTIVITYLOGINBOTTOMDIALOG = 2;

    private static final int LAYOUT_DIALOGLOGINCONFIRM = 3;

    private static final int LAYOUT_DIALOGSECURITYPOLICY = 4;

    private static final int LAYOUT_ITEMLAYOUTGAINMORETIMENEW = 5;

    private static final int LAYOUT_ITEMMORETIMEHEADER = 6;

    private static final int LAYOUT_LAYOUTHISTORYRECORDSSTATISTICS = 7;

    private static final int LAYOUT_LAYOUTTRANSCRIBEUSAGEDURATION = 8;

    /**
     * Keyed by layout resource id, valued by local index; the capacity of 8 matches the eight puts
     * below. A new layout needs an entry here, a constant, a switch case and a tag entry, or
     * lookups for it return null or 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        layoutIds.put(ResourceIds.activity_gain_more_time, LAYOUT_ACTIVITYGAINMORETIME);
        layoutIds.put(
                ResourceIds.activity_login_bottom_dialog, LAYOUT_ACTIVITYLOGINBOTTOMDIALOG);
        layoutIds.put(ResourceIds.dialog_login_confirm, LAYOUT_DIALOGLOGINCONFIRM);
        layoutIds.put(ResourceIds.dialog_security_policy, LAYOUT_DIALOGSECURITYPOLICY);
        layoutIds.put(
                ResourceIds.item_layout_gain_more_time_new, LAYOUT_ITEMLAYOUTGAINMORETIMENEW);
        layoutIds.put(ResourceIds.item_more_time_header, LAYOUT_ITEMMORETIMEHEADER);
        layoutIds.put(
                ResourceIds.layout_history_records_statistics,
                LAYOUT_LAYOUTHISTORYRECORDSSTATISTICS);
        layoutIds.put(
                ResourceIds.layout_transcribe_usage_duration, LAYOUT_LAYOUTTRANSCRIBEUSAGEDURATION);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Five mappers are added, matching the initial capacity of 5.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lormetia.lib.base.DataBinderMapperImpl());
        result.add(new com.lormetia.subscription.DataBinderMapperImpl());
        result.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
        result.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(
            BindingComponent bindingComponent, View view, int layoutId) {
        // An unknown id yields 0, skips the whole block and ends in the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Once the layout is known, an untagged view is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYGAINMORETIME: {
                    // The tag must equal this exact string; for example, a view inflated from
                    // activity_gain_more_time but tagged with anything else reaches the throw
                    // below, and its message includes the received tag.
                    if ("layout/activity_gain_more_time_0".equals(tag)) {
                        return new GainMoreTimeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gain_more_time is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGINBOTTOMDIALOG: {
                    if ("layout/activity_login_bottom_dialog_0".equals(tag)) {
                        return new BottomDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_bottom_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGLOGINCONFIRM: {
                    if ("layout/dialog_login_confirm_0".equals(tag)) {
                        return new DialogLoginConfirmBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_login_confirm is invalid. Received: " + tag);
                }
                // The binding class is chosen by the case, not by name similarity:
                // dialog_security_policy is built as SubscribeDialogBinding.
                case LAYOUT_DIALOGSECURITYPOLICY: {
                    if ("layout/dialog_security_policy_0".equals(tag)) {
                        return new SubscribeDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_security_policy is invalid. Received: " + tag);
                }
                // item_layout_gain_more_time_new is likewise built as GradientTagBinding, not a
                // class named after the layout.
                case LAYOUT_ITEMLAYOUTGAINMORETIMENEW: {
                    if ("layout/item_layout_gain_more_time_new_0".equals(tag)) {
                        return new GradientTagBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_layout_gain_more_time_new is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMORETIMEHEADER: {
                    if ("layout/item_more_time_header_0".equals(tag)) {
                        return new ItemMoreTimeHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_more_time_header is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHISTORYRECORDSSTATISTICS: {
                    if ("layout/layout_history_records_statistics_0".equals(tag)) {
                        return new LayoutHistoryRecordsStatisticsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_history_records_statistics is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTTRANSCRIBEUSAGEDURATION: {
                    if ("layout/layout_transcribe_usage_duration_0".equals(tag)) {
                        return new LayoutTranscribeUsageDurationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_transcribe_usage_duration is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids absent from layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(
            BindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known id, only the first view's tag is checked. No case here builds a binding from
        // several views, so every path that does not throw returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        // The ternary avoids unboxing null. For example, "layout/dialog_login_confirm_0" returns
        // ResourceIds.dialog_login_confirm, while any string not among the eight keys returns 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The reverse of layoutIds, from tag string to resource id. As a nested class, its map is
     * built on first use of LayoutTagMap rather than when the outer class loads.
     */
    public static class LayoutTagMap {

        /**
         * Keys must match the strings tested in getDataBinder character for character, or the two
         * lookups disagree about the same layout.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(8);

        static {
            tagToLayoutId.put("layout/activity_gain_more_time_0", ResourceIds.activity_gain_more_time);
            tagToLayoutId.put("layout/activity_login_bottom_dialog_0", ResourceIds.activity_login_bottom_dialog);
            tagToLayoutId.put("layout/dialog_login_confirm_0", ResourceIds.dialog_login_confirm);
            tagToLayoutId.put("layout/dialog_security_policy_0", ResourceIds.dialog_security_policy);
            tagToLayoutId.put("layout/item_layout_gain_more_time_new_0", ResourceIds.item_layout_gain_more_time_new);
            tagToLayoutId.put("layout/item_more_time_header_0", ResourceIds.item_more_time_header);
            tagToLayoutId.put("layout/layout_history_records_statistics_0", ResourceIds.layout_history_records_statistics);
            tagToLayoutId.put("layout/layout_transcribe_usage_duration_0", ResourceIds.layout_transcribe_usage_duration);
        }
    }
}

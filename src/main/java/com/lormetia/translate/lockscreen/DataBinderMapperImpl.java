/*
 * Resolves the lock-screen module's fifteen binding layouts to their binding classes. A global
 * layout resource id is first turned through layoutIds into a local constant from 1 to 15.
 * getDataBinder switches on that constant, checks the root view's tag against the expected
 * layout/<name>_0 string and constructs the matching binding. TagMap runs the other way, from a
 * tag string back to the resource id, for getLayoutId. collectDependencies names four other
 * mappers, including the ext and widget mappers, so layouts from those modules are resolved by
 * their own mappers.
 */
package com.lormetia.translate.lockscreen;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ViewLockScreenCardBindingImpl;
import unnamed.ViewLockScreenWordBindingImpl;
import unnamed.ActivityLockScreenBindingImpl;
import unnamed.ItemLockScreenBindingImpl;
import unnamed.ItemContentBinding;
import unnamed.BookProgressBinding;
import unnamed.LockScreenLayoutIds;
import unnamed.BookCoverBinding;
import unnamed.ItemLockScreenPlayV3BindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.BindingComponent;
import unnamed.BindingMapper;
import unnamed.ItemLockScreenWordPackBigBindingImpl;
import unnamed.ItemLockScreenWordPackBigV3BindingImpl;
import unnamed.ViewWordsLearnCountBindingImpl;
import unnamed.ItemLockScreenWordPackSmallBindingImpl;
import unnamed.ItemLockScreenWordPackSmallV3BindingImpl;
import unnamed.ViewLearnedWordsBindingImpl;
import unnamed.ActivityLockScreenSettingV3BindingImpl;

public class DataBinderMapperImpl extends BindingMapper {
    /**
     * The local constants run from 1 to 15 with no gaps. Zero is left unused because
     * SparseIntArray.get returns 0 for keys it lacks, and the lookups read 0 as not registered. A
     * new layout needs a fresh constant, a layoutIds entry, a TagMap entry and a switch case.
     */
    private static final int LAYOUT_ACTIVITYLOCKSCREEN = 1;
    private static final int LAYOUT_ACTIVITYLOCKSCREENSETTINGV3 = 2;
    private static final int LAYOUT_ITEMLOCKSCREEN = 3;
    private static final int LAYOUT_ITEMLOCKSCREENCOMPLIMENT = 4;
    private static final int LAYOUT_ITEMLOCKSCREENLEARNPACKBIG = 5;
    private static final int LAYOUT_ITEMLOCKSCREENLEARNPACKSMALL = 6;
    private static final int LAYOUT_ITEMLOCKSCREENPLAYV3 = 7;
    private static final int LAYOUT_ITEMLOCKSCREENWORDPACKBIG = 8;
    private static final int LAYOUT_ITEMLOCKSCREENWORDPACKBIGV3 = 9;
    private static final int LAYOUT_ITEMLOCKSCREENWORDPACKSMALL = 10;
    private static final int LAYOUT_ITEMLOCKSCREENWORDPACKSMALLV3 = 11;
    private static final int LAYOUT_VIEWLEARNEDWORDS = 12;
    private static final int LAYOUT_VIEWLOCKSCREENCARD = 13;
    private static final int LAYOUT_VIEWLOCKSCREENWORD = 14;
    private static final int LAYOUT_VIEWWORDSLEARNCOUNT = 15;
    /**
     * Maps a global layout resource id to its local constant; the initial capacity of 15 matches
     * the number of entries added below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(15);

    static {
        // Filled once when the class loads, before any getDataBinder call can read it.
        layoutIds.put(LockScreenLayoutIds.activity_lock_screen, LAYOUT_ACTIVITYLOCKSCREEN);
        layoutIds.put(LockScreenLayoutIds.activity_lock_screen_setting_v3, LAYOUT_ACTIVITYLOCKSCREENSETTINGV3);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen, LAYOUT_ITEMLOCKSCREEN);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_compliment, LAYOUT_ITEMLOCKSCREENCOMPLIMENT);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_learn_pack_big, LAYOUT_ITEMLOCKSCREENLEARNPACKBIG);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_learn_pack_small, LAYOUT_ITEMLOCKSCREENLEARNPACKSMALL);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_play_v3, LAYOUT_ITEMLOCKSCREENPLAYV3);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_word_pack_big, LAYOUT_ITEMLOCKSCREENWORDPACKBIG);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_word_pack_big_v3, LAYOUT_ITEMLOCKSCREENWORDPACKBIGV3);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_word_pack_small, LAYOUT_ITEMLOCKSCREENWORDPACKSMALL);
        layoutIds.put(LockScreenLayoutIds.item_lock_screen_word_pack_small_v3, LAYOUT_ITEMLOCKSCREENWORDPACKSMALLV3);
        layoutIds.put(LockScreenLayoutIds.view_learned_words, LAYOUT_VIEWLEARNEDWORDS);
        layoutIds.put(LockScreenLayoutIds.view_lock_screen_card, LAYOUT_VIEWLOCKSCREENCARD);
        layoutIds.put(LockScreenLayoutIds.view_lock_screen_word, LAYOUT_VIEWLOCKSCREENWORD);
        layoutIds.put(LockScreenLayoutIds.view_words_learn_count, LAYOUT_VIEWWORDSLEARNCOUNT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The order is base adapters, base library, ext, then widget, and the list is sized for
        // exactly these four. The widget's button_glass is not handled here; it resolves through
        // the widget mapper in this list.
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(4);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.lormetia.lib.base.DataBinderMapperImpl());
        mappers.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
        mappers.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(BindingComponent component, View view, int layoutId) {
        // Worked case: a view inflated from view_lock_screen_word passes
        // LockScreenLayoutIds.view_lock_screen_word, layoutIds yields 14, and case 14 requires the
        // tag layout/view_lock_screen_word_0. An id from another module yields 0 and falls through
        // to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root has no tag cannot be matched to a variant, so it
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOCKSCREEN: {
                    // Each case accepts exactly one tag, the _0 variant; any other tag on a
                    // registered layout throws IllegalArgumentException, naming the layout and the
                    // tag it received.
                    if ("layout/activity_lock_screen_0".equals(tag)) {
                        return new ActivityLockScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lock_screen is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOCKSCREENSETTINGV3: {
                    if ("layout/activity_lock_screen_setting_v3_0".equals(tag)) {
                        return new ActivityLockScreenSettingV3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lock_screen_setting_v3 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREEN: {
                    if ("layout/item_lock_screen_0".equals(tag)) {
                        return new ItemLockScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen is invalid. Received: " + tag);
                }
                // This case and the next two construct ItemContentBinding, BookProgressBinding and
                // BookCoverBinding. Only this switch decides which binding each of those layouts
                // gets, so changing a class here changes the binding returned for that layout.
                case LAYOUT_ITEMLOCKSCREENCOMPLIMENT: {
                    if ("layout/item_lock_screen_compliment_0".equals(tag)) {
                        return new ItemContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_compliment is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENLEARNPACKBIG: {
                    if ("layout/item_lock_screen_learn_pack_big_0".equals(tag)) {
                        return new BookProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_learn_pack_big is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENLEARNPACKSMALL: {
                    if ("layout/item_lock_screen_learn_pack_small_0".equals(tag)) {
                        return new BookCoverBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_learn_pack_small is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENPLAYV3: {
                    if ("layout/item_lock_screen_play_v3_0".equals(tag)) {
                        return new ItemLockScreenPlayV3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_play_v3 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENWORDPACKBIG: {
                    if ("layout/item_lock_screen_word_pack_big_0".equals(tag)) {
                        return new ItemLockScreenWordPackBigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_word_pack_big is invalid. Received: " + tag);
                }
                // The v3 layouts have their own resource ids, constants and tags, so a v3 view
                // never matches its non-v3 case, and the reverse holds too.
                case LAYOUT_ITEMLOCKSCREENWORDPACKBIGV3: {
                    if ("layout/item_lock_screen_word_pack_big_v3_0".equals(tag)) {
                        return new ItemLockScreenWordPackBigV3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_word_pack_big_v3 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENWORDPACKSMALL: {
                    if ("layout/item_lock_screen_word_pack_small_0".equals(tag)) {
                        return new ItemLockScreenWordPackSmallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_word_pack_small is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCKSCREENWORDPACKSMALLV3: {
                    if ("layout/item_lock_screen_word_pack_small_v3_0".equals(tag)) {
                        return new ItemLockScreenWordPackSmallV3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lock_screen_word_pack_small_v3 is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWLEARNEDWORDS: {
                    if ("layout/view_learned_words_0".equals(tag)) {
                        return new ViewLearnedWordsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_learned_words is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWLOCKSCREENCARD: {
                    if ("layout/view_lock_screen_card_0".equals(tag)) {
                        return new ViewLockScreenCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_lock_screen_card is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWLOCKSCREENWORD: {
                    if ("layout/view_lock_screen_word_0".equals(tag)) {
                        return new ViewLockScreenWordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_lock_screen_word is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWWORDSLEARNCOUNT: {
                    if ("layout/view_words_learn_count_0".equals(tag)) {
                        return new ViewWordsLearnCountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_words_learn_count is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds, since each of the fifteen cases
        // either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a registered layout, this overload only requires a tag on the first view and then
        // returns null. Unlike the single-view overload it constructs no binding, so a call with a
        // view array gets null for these layouts.
        if (layoutIds.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse lookup from a root-view tag to the resource id; a null or unknown tag gives 0,
        // the same value the layoutIds lookup uses for no match.
        Integer tmpVal = TagMap.tags.get(tag);
        if (tmpVal == null) {
            return 0;
        } else {
            return tmpVal;
        }
    }

    public static class TagMap {
        /**
         * Maps a tag string to its resource id. Each key is the tag that one case above accepts,
         * so this table and the switch must be kept in step when a layout is added or renamed.
         */
        public static final HashMap<String, Integer> tags = new HashMap<String, Integer>(15);

        static {
            // Keys follow the pattern layout/<layout name>_0, matching the strings that the switch
            // cases compare against.
            tags.put("layout/activity_lock_screen_0", LockScreenLayoutIds.activity_lock_screen);
            tags.put("layout/activity_lock_screen_setting_v3_0", LockScreenLayoutIds.activity_lock_screen_setting_v3);
            tags.put("layout/item_lock_screen_0", LockScreenLayoutIds.item_lock_screen);
            tags.put("layout/item_lock_screen_compliment_0", LockScreenLayoutIds.item_lock_screen_compliment);
            tags.put("layout/item_lock_screen_learn_pack_big_0", LockScreenLayoutIds.item_lock_screen_learn_pack_big);
            tags.put("layout/item_lock_screen_learn_pack_small_0", LockScreenLayoutIds.item_lock_screen_learn_pack_small);
            tags.put("layout/item_lock_screen_play_v3_0", LockScreenLayoutIds.item_lock_screen_play_v3);
            tags.put("layout/item_lock_screen_word_pack_big_0", LockScreenLayoutIds.item_lock_screen_word_pack_big);
            tags.put("layout/item_lock_screen_word_pack_big_v3_0", LockScreenLayoutIds.item_lock_screen_word_pack_big_v3);
            tags.put("layout/item_lock_screen_word_pack_small_0", LockScreenLayoutIds.item_lock_screen_word_pack_small);
            tags.put("layout/item_lock_screen_word_pack_small_v3_0", LockScreenLayoutIds.item_lock_screen_word_pack_small_v3);
            tags.put("layout/view_learned_words_0", LockScreenLayoutIds.view_learned_words);
            tags.put("layout/view_lock_screen_card_0", LockScreenLayoutIds.view_lock_screen_card);
            tags.put("layout/view_lock_screen_word_0", LockScreenLayoutIds.view_lock_screen_word);
            tags.put("layout/view_words_learn_count_0", LockScreenLayoutIds.view_words_learn_count);
        }
    }
}

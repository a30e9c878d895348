/*
 * Maps the module's single binding layout, button_glass, to its generated binding class. layoutIds
 * turns a global layout resource id into the local constant 1, and getDataBinder then checks the
 * root view's tag before it constructs ButtonGlassBindingImpl. TagMap goes the other way, from a
 * tag string to the resource id, for getLayoutId. collectDependencies lists the base-adapters
 * mapper and the lib.ext mapper, so a merged mapper can consult them too.
 */
package com.lormetia.translate.lib.widget;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ButtonGlassBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.BindingMapper;
import unnamed.WidgetLayoutIds;

public class DataBinderMapperImpl extends BindingMapper {
    /**
     * The local constant must be positive, because layoutIds.get returns 0 for unregistered ids
     * and 0 means no match.
     */
    private static final int LAYOUT_BUTTONGLASS = 1;
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(WidgetLayoutIds.button_glass, LAYOUT_BUTTONGLASS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Example: a view inflated from button_glass passes WidgetLayoutIds.button_glass, the
        // lookup yields 1, and the tag must then read layout/button_glass_0. An id from another
        // module yields 0 and goes to the null return.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BUTTONGLASS: {
                    // The tag must match exactly; any other tag on this registered layout throws
                    // rather than returning null.
                    if ("layout/button_glass_0".equals(tag)) {
                        // The single root is wrapped in a one-element array because this binding
                        // constructor takes an array of views.
                        return new ButtonGlassBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for button_glass is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, but the whole array is passed to the binding.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BUTTONGLASS: {
                    if ("layout/button_glass_0".equals(tag)) {
                        return new ButtonGlassBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for button_glass is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null or unknown tag gives 0, the same no-match value that the layoutIds lookup uses.
        Integer tmpVal = TagMap.tags.get(tag);
        if (tmpVal == null) {
            return 0;
        } else {
            return tmpVal;
        }
    }

    public static class TagMap {
        /**
         * Each key is exactly the tag string that getDataBinder accepts, so the two tables must
         * change together.
         */
        public static final HashMap<String, Integer> tags = new HashMap<String, Integer>(1);

        static {
            tags.put("layout/button_glass_0", WidgetLayoutIds.button_glass);
        }
    }
}

/*
 * Data binding mapper for a module whose lookup tables start empty, so getDataBinder returns null
 * and getLayoutId returns 0 unless entries are added. Its one working job is to list the
 * base-adapters mapper as a dependency, so a merged mapper also consults that one.
 */
package com.lormetia.translate.lib.ext;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.BindingMapper;

public class DataBinderMapperImpl extends BindingMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so the tag check runs only for
        // registered layouts; with nothing registered, control falls straight to the null return.
        if (layoutIds.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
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
        // A null or unknown tag gives 0, which tells the caller there is no match.
        Integer tmpVal = TagMap.tags.get(tag);
        if (tmpVal == null) {
            return 0;
        } else {
            return tmpVal;
        }
    }

    public static class TagMap {
        public static final HashMap<String, Integer> tags = new HashMap<String, Integer>(0);
    }
}

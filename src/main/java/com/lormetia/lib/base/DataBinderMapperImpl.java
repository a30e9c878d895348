/*
 * Maps this library module's data-binding layouts to their generated binding classes.
 * getDataBinder turns a layout resource id into a small local id through layoutIds, checks that
 * the root view's tag matches the expected tag string, then builds the matching binding.
 * getLayoutId goes the other way, from tag to resource id, through LayoutTagMap.
 * collectDependencies lists the mappers of the modules this one depends on, so their layouts can
 * also be resolved. Both static tables are filled once when the class loads and are only read
 * afterwards.
 */
package com.lormetia.lib.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.BindingMapper;
import unnamed.LayoutBoxTipPopupBinding;
import unnamed.LcFloatLanguageDialogBinding;
import unnamed.LibLayoutIds;

public class DataBinderMapperImpl extends BindingMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * the layout does not belong to this module.
   */
  private static final int LAYOUT_LAYOUTBOXTIPPOPUP = 1;

  private static final int LAYOUT_LCFLOATLANGUAGEDIALOG = 2;

  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(LibLayoutIds.layout_box_tip_popup, LAYOUT_LAYOUTBOXTIPPOPUP);
    layoutIds.put(LibLayoutIds.lc_float_language_dialog, LAYOUT_LCFLOATLANGUAGEDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 here, skips the tag check and the switch, and ends in
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTBOXTIPPOPUP: {
          if("layout/layout_box_tip_popup_0".equals(tag)) {
            return new LayoutBoxTipPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_box_tip_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LCFLOATLANGUAGEDIALOG: {
          if("layout/lc_float_language_dialog_0".equals(tag)) {
            return new LcFloatLanguageDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lc_float_language_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse table for getLayoutId. Its keys must match the tags tested in getDataBinder; for
   * example, layout/layout_box_tip_popup_0 maps to LibLayoutIds.layout_box_tip_popup.
   */
  public static class LayoutTagMap {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/layout_box_tip_popup_0", LibLayoutIds.layout_box_tip_popup);
      tagToLayoutId.put("layout/lc_float_language_dialog_0", LibLayoutIds.lc_float_language_dialog);
    }
  }
}

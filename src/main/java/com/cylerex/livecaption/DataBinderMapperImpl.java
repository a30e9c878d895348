/*
 * Maps this module's data-binding layouts to their binding classes. getDataBinder first turns a
 * layout resource id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the tag expected for that layout and builds the matching binding.
 * getLayoutId runs the other way, from tag string to layout id, through InnerLayoutIdLookup.
 * Layouts from other modules are handled by the mappers listed in collectDependencies.
 */
package com.cylerex.livecaption;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import unnamed.BindingComponent;
import unnamed.BindingMapper;
import unnamed.LcFloatLayoutBinding;
import unnamed.LcFloatLayoutWsBinding;
import unnamed.LcItemCaptionErrorWsBinding;
import unnamed.LcItemCaptionLoadingWsBinding;
import unnamed.LcItemConfigBinding;
import unnamed.LcLayoutConfigBinding;
import unnamed.LcLayoutTitlebarBinding;
import unnamed.LcLayoutTitlebarWsBinding;
import unnamed.LayoutIds2;
import unnamed.TextOnlyBinding;

public class DataBinderMapperImpl extends BindingMapper {
  
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 marks
   * a layout this mapper does not own.
   */
  private static final int LAYOUT_LCFLOATLAYOUT = 1;

  private static final int LAYOUT_LCFLOATLAYOUTWS = 2;

  private static final int LAYOUT_LCITEMCAPTIONERRORWS = 3;

  private static final int LAYOUT_LCITEMCAPTIONLOADINGWS = 4;

  private static final int LAYOUT_LCITEMCAPTIONWS = 5;

  private static final int LAYOUT_LCITEMCONFIG = 6;

  private static final int LAYOUT_LCLAYOUTCONFIG = 7;

  private static final int LAYOUT_LCLAYOUTTITLEBAR = 8;

  private static final int LAYOUT_LCLAYOUTTITLEBARWS = 9;

  /**
   * Maps each layout resource id to its internal code; it is sized for the nine layouts registered
   * below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_float_layout, LAYOUT_LCFLOATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_float_layout_ws, LAYOUT_LCFLOATLAYOUTWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_item_caption_error_ws, LAYOUT_LCITEMCAPTIONERRORWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_item_caption_loading_ws, LAYOUT_LCITEMCAPTIONLOADINGWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_item_caption_ws, LAYOUT_LCITEMCAPTIONWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_item_config, LAYOUT_LCITEMCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_layout_config, LAYOUT_LCLAYOUTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_layout_titlebar, LAYOUT_LCLAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.lc_layout_titlebar_ws, LAYOUT_LCLAYOUTTITLEBARWS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of the five libraries this module depends on, in a new list on each
    // call, so their layouts can be resolved alongside this module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lormetia.lib.base.DataBinderMapperImpl());
    result.add(new com.lormetia.subscription.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id gives 0 here, so it skips the switch and ends in a null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each generated layout carries a tag that names the layout and variant. A view without a
      // tag was not inflated from a binding layout, so it is rejected outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LCFLOATLAYOUT: {
          // Example: layout id lc_float_layout maps to code 1, and only the tag
          // "layout/lc_float_layout_0" passes. Any other tag throws instead of building the wrong
          // binding.
          if ("layout/lc_float_layout_0".equals(tag)) {
            return new LcFloatLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_float_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LCFLOATLAYOUTWS: {
          if ("layout/lc_float_layout_ws_0".equals(tag)) {
            return new LcFloatLayoutWsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_float_layout_ws is invalid. Received: " + tag);
        }
        case  LAYOUT_LCITEMCAPTIONERRORWS: {
          if ("layout/lc_item_caption_error_ws_0".equals(tag)) {
            return new LcItemCaptionErrorWsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_item_caption_error_ws is invalid. Received: " + tag);
        }
        case  LAYOUT_LCITEMCAPTIONLOADINGWS: {
          if ("layout/lc_item_caption_loading_ws_0".equals(tag)) {
            return new LcItemCaptionLoadingWsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_item_caption_loading_ws is invalid. Received: " + tag);
        }
        // This layout is bound with TextOnlyBinding, not with a class named after the layout.
        case  LAYOUT_LCITEMCAPTIONWS: {
          if ("layout/lc_item_caption_ws_0".equals(tag)) {
            return new TextOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_item_caption_ws is invalid. Received: " + tag);
        }
        case  LAYOUT_LCITEMCONFIG: {
          if ("layout/lc_item_config_0".equals(tag)) {
            return new LcItemConfigBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_item_config is invalid. Received: " + tag);
        }
        case  LAYOUT_LCLAYOUTCONFIG: {
          if ("layout/lc_layout_config_0".equals(tag)) {
            return new LcLayoutConfigBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_layout_config is invalid. Received: " + tag);
        }
        case  LAYOUT_LCLAYOUTTITLEBAR: {
          if ("layout/lc_layout_titlebar_0".equals(tag)) {
            return new LcLayoutTitlebarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_layout_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_LCLAYOUTTITLEBARWS: {
          if ("layout/lc_layout_titlebar_ws_0".equals(tag)) {
            return new LcLayoutTitlebarWsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lc_layout_titlebar_ws is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A missing or empty view array is answered with null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For every registered layout the method still ends in
      // null, so no binding is built from a view array here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unregistered tag gets.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/lc_item_config_0" returns LayoutIds2.lc_item_config, while an unknown tag
    // finds no entry and returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Tag-to-layout-id table, the inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys. Each tag here matches
   * the one getDataBinder checks for the same layout.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/lc_float_layout_0", LayoutIds2.lc_float_layout);
      sKeys.put("layout/lc_float_layout_ws_0", LayoutIds2.lc_float_layout_ws);
      sKeys.put("layout/lc_item_caption_error_ws_0", LayoutIds2.lc_item_caption_error_ws);
      sKeys.put("layout/lc_item_caption_loading_ws_0", LayoutIds2.lc_item_caption_loading_ws);
      sKeys.put("layout/lc_item_caption_ws_0", LayoutIds2.lc_item_caption_ws);
      sKeys.put("layout/lc_item_config_0", LayoutIds2.lc_item_config);
      sKeys.put("layout/lc_layout_config_0", LayoutIds2.lc_layout_config);
      sKeys.put("layout/lc_layout_titlebar_0", LayoutIds2.lc_layout_titlebar);
      sKeys.put("layout/lc_layout_titlebar_ws_0", LayoutIds2.lc_layout_titlebar_ws);
    }
  }
}

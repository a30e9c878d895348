/*
 * Maps the subscription module's three data-binding layouts to their generated binding classes, in
 * the same shape as the base library mapper. getDataBinder turns a layout resource id into a local
 * id through layoutIds, checks the root view's tag, and builds the binding. getLayoutId maps a tag
 * back to a resource id through LayoutTagMap. collectDependencies names the base library mapper
 * along with the other module mappers, so lookups can cover those modules too.
 */
package com.lormetia.subscription;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityTryLimitDialogBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.BindingMapper;
import unnamed.DialogBillingUnavailableBinding;
import unnamed.DialogSubRetainBinding;

public class DataBinderMapperImpl extends BindingMapper {
  private static final int LAYOUT_ACTIVITYTRYLIMITDIALOG = 1;

  private static final int LAYOUT_DIALOGBILLINGUNAVAILABLE = 2;

  private static final int LAYOUT_DIALOGSUBRETAIN = 3;

  /**
   * Capacity 3 matches the three layouts put below; a key not put here reads back as 0, which
   * getDataBinder treats as not this module's layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_try_limit_dialog, LAYOUT_ACTIVITYTRYLIMITDIALOG);
    layoutIds.put(R.layout.dialog_billing_unavailable, LAYOUT_DIALOGBILLINGUNAVAILABLE);
    layoutIds.put(R.layout.dialog_sub_retain, LAYOUT_DIALOGSUBRETAIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 covers the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lormetia.lib.base.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.ext.DataBinderMapperImpl());
    result.add(new com.lormetia.translate.lib.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. A tag that is present but different throws
      // IllegalArgumentException instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTRYLIMITDIALOG: {
          if("layout/activity_try_limit_dialog_0".equals(tag)) {
            return new ActivityTryLimitDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_try_limit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBILLINGUNAVAILABLE: {
          if("layout/dialog_billing_unavailable_0".equals(tag)) {
            return new DialogBillingUnavailableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_billing_unavailable is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBRETAIN: {
          if("layout/dialog_sub_retain_0".equals(tag)) {
            return new DialogSubRetainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sub_retain is invalid. Received: " + tag);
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

  public static class LayoutTagMap {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

    static {
      tagToLayoutId.put("layout/activity_try_limit_dialog_0", R.layout.activity_try_limit_dialog);
      tagToLayoutId.put("layout/dialog_billing_unavailable_0", R.layout.dialog_billing_unavailable);
      tagToLayoutId.put("layout/dialog_sub_retain_0", R.layout.dialog_sub_retain);
    }
  }
}

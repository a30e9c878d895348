/*
 * Data-binding holder for a layout of two image views and two text views with no bindable
 * variables. The static map gives each child ID a slot in the array that mapBindings fills, slot 0
 * being the root. Since nothing is bound, executeBindings only clears dirtyFlags, and setVariable
 * and onFieldChange always return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ItemContentBinding extends ItemLockScreenComplimentBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  public final ConstraintLayout rootLayout;
  /**
   * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
   */
  public long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ComplimentViewIds.iv_bg, 1);
    sViewsWithIds.put(ComplimentViewIds.iv_icon, 2);
    sViewsWithIds.put(ComplimentViewIds.tv_title, 3);
    sViewsWithIds.put(ComplimentViewIds.tv_more, 4);
  }

  public ItemContentBinding(BindingComponent bindingComponent, View root) {
    // 5 is the array size: slot 0 for the root plus slots 1 to 4 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ItemContentBinding(BindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot-4 view is passed before the slot-3 view in the superclass arguments.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to 1 and requests a rebind so executeBindings runs at least once.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock that invalidateAll and executeBindings write under.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

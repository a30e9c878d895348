/*
 * Binds the item_operate_hide layout, whose ConstraintLayout root is the only view this binding
 * keeps.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemOperateHideBinding implements ViewBinding2 {
   public final ConstraintLayout root;

   public ItemOperateHideBinding(ConstraintLayout root) {
      this.root = root;
   }

   /**
    * The view is cast to ConstraintLayout, so a view of another type throws ClassCastException; a
    * null view throws NullPointerException naming rootView.
    */
   public static ItemOperateHideBinding bind(View view) {
      if (view != null) {
         return new ItemOperateHideBinding((ConstraintLayout)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static ItemOperateHideBinding inflate(LayoutInflater inflater) {
      return inflate2(inflater, null, false);
   }

   public static ItemOperateHideBinding inflate2(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attach set to false so the parent only supplies layout params; the add is
      // then done explicitly. The parent must be non-null when attachToParent is true.
      View view = inflater.inflate(R.layout.item_operate_hide, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}

/*
 * Binds the item_usage_holder layout: a FrameLayout root holding a background image and a title
 * text, both found by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ItemUsageHolderBinding implements ViewBinding2 {
   public final FrameLayout root;
   public final AppCompatImageView ivBackground;
   public final TextView tvTitle;

   public ItemUsageHolderBinding(FrameLayout root, AppCompatImageView ivBackground, TextView tvTitle) {
      this.root = root;
      this.ivBackground = ivBackground;
      this.tvTitle = tvTitle;
   }

   /**
    * The variable id tracks the view currently being looked up, so the exception names the first
    * missing one. For example, if iv_bg is found but tv_title is not, the message names tv_title.
    */
   public static ItemUsageHolderBinding bind(View view) {
      int id = ViewIds3.iv_bg;
      AppCompatImageView background = (AppCompatImageView)ViewFinder.find(view, id);
      if (background != null) {
         id = ViewIds3.tv_title;
         TextView title = (TextView)ViewFinder.find(view, id);
         if (title != null) {
            // The root is cast to FrameLayout; a root of another type throws ClassCastException.
            return new ItemUsageHolderBinding((FrameLayout)view, background, title);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemUsageHolderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemUsageHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the parent only supplies layout params, then adds the view itself.
      // The parent must be non-null when attachToParent is true.
      View view = inflater.inflate(ResourceIds.item_usage_holder, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.root;
   }
}

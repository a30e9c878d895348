/*
 * Holds the background view and loading animation of the item_converse_loading layout. inflate
 * creates the layout without attaching it, and bind then looks up both children by id. bind builds
 * the holder only when both are found and otherwise throws, naming the id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;

public final class ItemConverseLoadingBinding implements Binding {
   public final ConstraintLayout rootView;
   public final View itemBackground;
   public final DarkLoadingLottieAnimationView loadingAnimation;

   public ItemConverseLoadingBinding(ConstraintLayout rootView, View itemBackground, DarkLoadingLottieAnimationView loadingAnimation) {
      this.rootView = rootView;
      this.itemBackground = itemBackground;
      this.loadingAnimation = loadingAnimation;
   }

   public static ItemConverseLoadingBinding bind(View rootView) {
      int id = ViewIds3.item_bg;
      View itemBackground = ViewFinder.findView(rootView, id);
      if (itemBackground != null) {
         id = ViewIds3.item_loading;
         DarkLoadingLottieAnimationView loadingAnimation = (DarkLoadingLottieAnimationView)ViewFinder.findView(rootView, id);
         if (loadingAnimation != null) {
            return new ItemConverseLoadingBinding((ConstraintLayout)rootView, itemBackground, loadingAnimation);
         }
      }

      // If item_bg is missing, id is still ViewIds3.item_bg, so the message names that resource;
      // otherwise it names item_loading.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemConverseLoadingBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemConverseLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach; the root is added to parent only when attachToParent
      // is true, which needs a non-null parent.
      View root = inflater.inflate(ResourceIds.item_converse_loading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}

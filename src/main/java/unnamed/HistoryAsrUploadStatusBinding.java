/*
 * Wraps an inflated LinearLayout and its two required TextViews so callers can use them as fields
 * instead of looking them up. inflate and inflateInto create the view from the layout resource and
 * pass it to bind. bind finds both children and throws if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class HistoryAsrUploadStatusBinding implements ViewBinding2 {
   public final LinearLayout layout;
   public final TextView emptyDescription;
   public final TextView emptyTitle;
   public final LinearLayout root;

   public HistoryAsrUploadStatusBinding(LinearLayout root, LinearLayout layout, TextView emptyDescription, TextView emptyTitle) {
      this.root = root;
      this.layout = layout;
      this.emptyDescription = emptyDescription;
      this.emptyTitle = emptyTitle;
   }

   public static HistoryAsrUploadStatusBinding bind(View view) {
      // The view passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout)view;
      int id = ViewIds3.tv_empty_des;
      TextView descriptionView = (TextView) ViewFinder.findChildViewById(view, id);
      if (descriptionView != null) {
         id = ViewIds3.tv_empty_title;
         TextView titleView = (TextView) ViewFinder.findChildViewById(view, id);
         if (titleView != null) {
            // bind passes the same view for root and layout, so both fields name one LinearLayout.
            return new HistoryAsrUploadStatusBinding(rootLayout, rootLayout, descriptionView, titleView);
         }
      }

      // id still holds the lookup that failed: the description id if that view was missing,
      // otherwise the title id, so the message names the right view.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static HistoryAsrUploadStatusBinding inflate(LayoutInflater inflater) {
      return inflateInto(inflater, null, false);
   }

   public static HistoryAsrUploadStatusBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches here; when attachToParent is true the view is added afterwards,
      // so parent must then be non-null.
      View view = inflater.inflate(ResourceIds.layout_history_all_asr_upload_status, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}

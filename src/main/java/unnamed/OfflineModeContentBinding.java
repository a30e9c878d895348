/*
 * Binds the offline-mode content item layout, a ConstraintLayout with a title TextView and a line
 * view. It follows the same flow as the other bindings: inflate without attaching, optionally add
 * the root to a parent, then look up each required child by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class OfflineModeContentBinding implements Binding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final TextView title;

   @NonNull
   public final View line;

   public OfflineModeContentBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
       @NonNull View line) {
     this.root = root;
     this.title = title;
     this.line = line;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static OfflineModeContentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static OfflineModeContentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_offline_mode_content_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static OfflineModeContentBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups run in field order, so when both views are absent the exception names tv_title.
       id = R.id.tv_title;
       TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
       if (title == null) {
         break missingId;
       }

       id = R.id.v_line;
       View line = ViewFinder.findChildViewById(rootView, id);
       if (line == null) {
         break missingId;
       }

       return new OfflineModeContentBinding((ConstraintLayout) rootView, title, line);
     }
     // Reached only through a break. getResourceName turns the stored id into its resource name
     // for the message, and throws Resources.NotFoundException if the id has no name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

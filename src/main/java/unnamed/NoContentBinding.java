/*
 * Holds typed references to the views of the no-content item layout. inflate builds the tree from
 * ResourceIds.item_layout_no_content and can add it to a parent. It then hands the tree to bind,
 * which looks up each required child by id and either returns a binding or throws, naming the
 * first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class NoContentBinding implements Binding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final ImageView emptyIcon;

   @NonNull
   public final TextView emptyTxt;

   @NonNull
   public final View spacer;

   public NoContentBinding(@NonNull ConstraintLayout root, @NonNull ImageView emptyIcon,
       @NonNull TextView emptyTxt, @NonNull View spacer) {
     this.root = root;
     this.emptyIcon = emptyIcon;
     this.emptyTxt = emptyTxt;
     this.spacer = spacer;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static NoContentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NoContentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets the parent supply layout params while the
     // layout's own root is returned; when attachToParent is true, parent must be non-null for
     // addView.
     View root = inflater.inflate(ResourceIds.item_layout_no_content, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NoContentBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the id of the lookup in progress, so breaking out of this labelled block
     // leaves it naming the view that was not found.
     missingId: {
       id = ViewIds3.empty_icon;
       ImageView emptyIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
       if (emptyIcon == null) {
         break missingId;
       }

       id = ViewIds3.empty_txt;
       TextView emptyTxt = (TextView) ViewFinder.findChildViewById(rootView, id);
       if (emptyTxt == null) {
         break missingId;
       }

       id = ViewIds3.tSpace;
       View spacer = ViewFinder.findChildViewById(rootView, id);
       if (spacer == null) {
         break missingId;
       }

       // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
       return new NoContentBinding((ConstraintLayout) rootView, emptyIcon, emptyTxt, spacer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

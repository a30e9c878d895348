/*
 * Binds the item_widget_layout view tree to typed fields. inflate and inflateAndAttach inflate the
 * layout and pass its root to bind. bind looks up six child views by ID and wraps them, together
 * with the root, in one instance with final fields. A lookup that returns null stops binding with
 * a NullPointerException that names the missing resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public final class ItemWidgetBinding implements ViewBinding2 {
    @NonNull public final ConstraintLayout root;

    @NonNull public final AppCompatImageView guideImage;
    @NonNull public final LinearLayout picLayout;
    @NonNull public final GlassButton addButton;
    @NonNull public final TextView descText;
    @NonNull public final TextView titleText;
    @NonNull public final View divider;

    public ItemWidgetBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView guideImage,
            @NonNull LinearLayout picLayout,
            @NonNull GlassButton addButton,
            @NonNull TextView descText,
            @NonNull TextView titleText,
            @NonNull View divider
    ) {
        this.root = root;
        this.guideImage = guideImage;
        this.picLayout = picLayout;
        this.addButton = addButton;
        this.descText = descText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters have nothing to resolve against
        // and the view is not attached anywhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before it searches. Breaking out of this labeled block
        // therefore leaves id pointing at the view that was missing, and the code after the block
        // can name that view in the error.
        missingId:
        {
            id = R.id.iv_guide;
            AppCompatImageView guideImage = ViewFinder.findChildViewById(rootView, id);
            if (guideImage == null) break missingId;

            id = R.id.ll_pic_layout;
            LinearLayout picLayout = ViewFinder.findChildViewById(rootView, id);
            if (picLayout == null) break missingId;

            id = R.id.tv_add;
            GlassButton addButton = ViewFinder.findChildViewById(rootView, id);
            if (addButton == null) break missingId;

            id = R.id.tv_desc;
            TextView descText = ViewFinder.findChildViewById(rootView, id);
            if (descText == null) break missingId;

            id = R.id.tv_title;
            TextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.v_line;
            View divider = ViewFinder.findChildViewById(rootView, id);
            if (divider == null) break missingId;

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new ItemWidgetBinding((ConstraintLayout) rootView, guideImage, picLayout, addButton, descText, titleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemWidgetBinding inflateAndAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflation always passes false for attaching, so the returned view is the layout root
        // itself. Attaching happens separately below, and that step needs a non-null parent
        // whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.item_widget_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}

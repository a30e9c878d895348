/*
 * View binding for the item_history_mode_image layout. inflate() creates the layout and passes its
 * root to bind(), which looks up the image view. The result wraps the root AspectRatioFrameLayout
 * and that ImageView in one object, and getRoot() returns the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormetia.translate.ui.views.AspectRatioFrameLayout;
import com.lormetia.translatf.R;

public final class ItemHistoryImageBinding implements ViewBinding2 {

    public final AspectRatioFrameLayout rootView;

    public final ImageView image;

    public ItemHistoryImageBinding(AspectRatioFrameLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    /**
     * view must be the layout's root, because it is cast to AspectRatioFrameLayout. When no child
     * with R.id.image is found, a NullPointerException naming that resource is thrown.
     */
    public static ItemHistoryImageBinding bind(View view) {
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.image);
        if (imageView != null) {
            return new ItemHistoryImageBinding((AspectRatioFrameLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image)));
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // unnamed.ViewBinding2
    public AspectRatioFrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemHistoryImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so parent layout params still apply. Attaching is done by hand,
        // which needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.item_history_mode_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}

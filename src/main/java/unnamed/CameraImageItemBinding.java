/*
 * Binds the camera image item layout to its root ConstraintLayout, an image view and a text view.
 * inflate creates the view from R.layout.item_camera_image and optionally attaches it before
 * calling bind; bind finds iv_image, then tv_pro, and throws NullPointerException naming the first
 * one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CameraImageItemBinding implements ViewBinding2 {

    @NonNull
    public final ConstraintLayout RootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView proText;

    public CameraImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView, @NonNull TextView proText) {
        this.RootView = rootView;
        this.imageView = imageView;
        this.proText = proText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.RootView;
    }

    @NonNull
    public static CameraImageItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraImageItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_camera_image, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, and the root is added before bind can
        // throw.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraImageItemBinding bind(@NonNull View view) {
        // resourceId always holds the ID being looked up, so the message names iv_image if the
        // image is absent and tv_pro otherwise.
        int resourceId = ViewIds.iv_image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, resourceId);
        if (appCompatImageView != null) {
            resourceId = ViewIds.tv_pro;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, resourceId);
            if (textView != null) {
                // The root is cast to ConstraintLayout only here, after both children were found.
                return new CameraImageItemBinding((ConstraintLayout) view, appCompatImageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
    }
}

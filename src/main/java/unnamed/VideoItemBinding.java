/*
 * View binding for the permissions_item_video layout. inflate builds the view tree and hands it to
 * bind, which looks up the placeholder image and the TextureVideoView by ID and wraps them with
 * the FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lormetia.translate.ui.views.TextureVideoView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivVideoDefault;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextureVideoView videoView;

    public VideoItemBinding(@NonNull FrameLayout rootView,
                             @NonNull AppCompatImageView ivVideoDefault,
                             @NonNull TextureVideoView videoView) {
        this.rootView = rootView;
        this.ivVideoDefault = ivVideoDefault;
        this.videoView = videoView;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent set to false and then adds the view by hand. parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.permissions_item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn, and the first missing one throws a
        // NullPointerException carrying its resource name. So a layout lacking videoView still
        // fails even when the image is present.
        int id = R.id.iv_video_default;
        AppCompatImageView ivVideoDefault = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivVideoDefault == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.videoView;
        TextureVideoView videoView = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
        if (videoView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to FrameLayout, so binding a view of any other type throws
        // ClassCastException.
        return new VideoItemBinding((FrameLayout) rootView, ivVideoDefault, videoView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}

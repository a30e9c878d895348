/*
 * Binds the item_permission_video page. inflate builds the layout, and bind requires both the
 * default image and the VideoView, throwing with the id of whichever is missing first. getRoot
 * returns the FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * View binding of item_permission_video: a permission guide page showing a video or its default image.
 */
public final class ItemPermissionVideoBinding implements Binding {

    public final FrameLayout root;

    public final ImageView ivVideoDefault;

    public final VideoView videoView;

    public ItemPermissionVideoBinding(FrameLayout root, ImageView ivVideoDefault, VideoView videoView) {
        this.root = root;
        this.ivVideoDefault = ivVideoDefault;
        this.videoView = videoView;
    }

    public static ItemPermissionVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPermissionVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when asked, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_permission_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPermissionVideoBinding bind(View rootView) {
        // The image is checked before the video view, so if both are missing the message names
        // iv_video_default.
        ImageView ivVideoDefault = rootView.findViewById(R.id.iv_video_default);
        if (ivVideoDefault == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_video_default)));
        }
        VideoView videoView = rootView.findViewById(R.id.video_view);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.video_view)));
        }
        // Both children are non-null here. A root that is not a FrameLayout throws
        // ClassCastException.
        return new ItemPermissionVideoBinding((FrameLayout) rootView, ivVideoDefault, videoView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}

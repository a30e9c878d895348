/*
 * Inflates file_translate_image and wraps its FrameLayout root and its single image view in
 * fields, looking the image up once in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of file_translate_image: the picture card the file history list shows for its type 0 rows.
 */
public final class FileTranslateImageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView ivImage;

    private FileTranslateImageBinding(FrameLayout rootView, AppCompatImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FileTranslateImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileTranslateImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand only when attachToParent is true, in
        // which case parent must not be null.
        View root = inflater.inflate(R.layout.file_translate_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws; ivImage is not checked, so it is null
     * when the view lacks that id.
     */
    public static FileTranslateImageBinding bind(View view) {
        return new FileTranslateImageBinding(
                (FrameLayout) view,
                view.findViewById(R.id.ivImage));
    }
}

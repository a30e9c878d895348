/*
 * Binds a file-tutorial list item. inflate loads item_file_tutorial_layout and bind finds an icon,
 * a title, a glass button and a click area by ID, in that order. The first view that is missing
 * ends the search with an exception naming that view.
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

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public final class FileTutorialItemBinding implements ViewBinding2 {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView fileIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final GlassButton tryNowButton;
    @NonNull
    public final View clickView;

    public FileTutorialItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView fileIcon,
        @NonNull TextView title,
        @NonNull GlassButton tryNowButton,
        @NonNull View clickView
    ) {
        this.rootView = rootView;
        this.fileIcon = fileIcon;
        this.title = title;
        this.tryNowButton = tryNowButton;
        this.clickView = clickView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileTutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileTutorialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root only when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_file_tutorial_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileTutorialItemBinding bind(@NonNull View rootView) {
        // rootId tracks the ID most recently looked up, so the throw at the end reports whichever
        // view was not found.
        int rootId = R.id.iv_file;
        AppCompatImageView fileIcon = (AppCompatImageView) ViewFinder.findChildView(rootView, rootId);
        if (fileIcon == null) {
            rootId = R.id.iv_file;
        } else {
            rootId = R.id.tv_title;
            TextView title = (TextView) ViewFinder.findChildView(rootView, rootId);
            if (title == null) {
                rootId = R.id.tv_title;
            } else {
                rootId = R.id.tv_try_now;
                GlassButton tryNowButton = (GlassButton) ViewFinder.findChildView(rootView, rootId);
                if (tryNowButton != null) {
                    // A null clickView has no branch of its own: rootId stays v_click and control
                    // falls through to the throw, which names v_click.
                    rootId = R.id.v_click;
                    View clickView = ViewFinder.findChildView(rootView, rootId);
                    if (clickView != null) {
                        // The root must really be a ConstraintLayout, or this cast throws.
                        return new FileTutorialItemBinding(
                            (ConstraintLayout) rootView,
                            fileIcon,
                            title,
                            tryNowButton,
                            clickView
                        );
                    }
                } else {
                    rootId = R.id.tv_try_now;
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

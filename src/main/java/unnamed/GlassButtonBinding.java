package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of glass_button: the glass button's background, its icon and text row, and the cover shown while pressed.
 */
public final class GlassButtonBinding implements Binding {

    public final FrameLayout root;

    public final View backgroundView;

    public final ConstraintLayout container;

    public final ImageView imageView;

    public final TextView textView;

    public final View pressCover;

    public GlassButtonBinding(FrameLayout root, View backgroundView, ConstraintLayout container, ImageView imageView, TextView textView, View pressCover) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
        this.pressCover = pressCover;
    }

    public static GlassButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlassButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.glass_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GlassButtonBinding bind(View rootView) {
        View backgroundView = rootView.findViewById(R.id.background_view);
        if (backgroundView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.background_view)));
        }
        ConstraintLayout container = rootView.findViewById(R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
        }
        ImageView imageView = rootView.findViewById(R.id.image_view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_view)));
        }
        TextView textView = rootView.findViewById(R.id.text_view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_view)));
        }
        View pressCover = rootView.findViewById(R.id.press_cover);
        if (pressCover == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.press_cover)));
        }
        return new GlassButtonBinding((FrameLayout) rootView, backgroundView, container, imageView, textView, pressCover);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}

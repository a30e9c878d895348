/*
 * Holds the overlay layout's root LinearLayout and four child views as public final fields.
 * inflate creates the layout with no parent and passes the root to bind, which looks up each child
 * by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import com.cylerex.overlay.view.overlay.AutoTextView;
import com.lormetia.translatf.R;

/**
 * Views of writing_and_translating_overlay_view: the card above a chat app's input field with the
 * translation of what is typed (tap to use it), the target language, more options and close.
 */
public final class WritingAndTranslatingOverlayBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView languageText;
    public final AutoTextView translationText;
    public final AppCompatImageView moreImage;
    public final AppCompatImageView closeImage;

    private WritingAndTranslatingOverlayBinding(LinearLayout rootView, TextView languageText, AutoTextView translationText,
                                                AppCompatImageView moreImage, AppCompatImageView closeImage) {
        this.rootView = rootView;
        this.languageText = languageText;
        this.translationText = translationText;
        this.moreImage = moreImage;
        this.closeImage = closeImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WritingAndTranslatingOverlayBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout attributes are not turned into layout params,
        // so whoever adds this view to a window must supply its own.
        View root = inflater.inflate(R.layout.writing_and_translating_overlay_view, null, false);
        return bind(root);
    }

    public static WritingAndTranslatingOverlayBinding bind(View view) {
        // findViewById returns null for an id the layout lacks, so any child field may be null
        // here. The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new WritingAndTranslatingOverlayBinding(
                (LinearLayout) view,
                view.findViewById(R.id.language_text),
                view.findViewById(R.id.translation_text),
                view.findViewById(R.id.more_image),
                view.findViewById(R.id.close_image));
    }
}

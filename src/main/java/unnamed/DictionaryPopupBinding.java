/*
 * Holds the views of the dictionary popup: inflate creates the layout detached and attaches it
 * only on request, and bind resolves each child by id in one pass and hands them to the private
 * constructor, whose argument order matches the lookups in bind. Callers then read the public
 * fields directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

/**
 * Views of dictionary_popup: a looked-up word with its translations, example, play button and favourite icon.
 */
public final class DictionaryPopupBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's root to be a ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final TextView wordText;
    public final TextView translationText;
    public final TextView tvOtherTranslation;
    public final TextView exampleSourceText;
    public final TextView tvExampleTarget;
    /**
     * A ConstraintLayout Group; its visibility is applied to every view it references, so one call
     * shows or hides them all.
     */
    public final Group gExample;
    public final View speakerBackground;
    public final HiAudioPlayAnimLayout sourcePlay;
    public final AppCompatImageView favoriteIcon;

    /**
     * Parameter order must follow the findViewById calls in bind, since neighbouring arguments
     * share types and a swap would still compile.
     */
    private DictionaryPopupBinding(ConstraintLayout rootView, TextView wordText, TextView translationText, TextView tvOtherTranslation, TextView exampleSourceText, TextView tvExampleTarget, Group gExample, View speakerBackground, HiAudioPlayAnimLayout sourcePlay, AppCompatImageView favoriteIcon) {
        this.rootView = rootView;
        this.wordText = wordText;
        this.translationText = translationText;
        this.tvOtherTranslation = tvOtherTranslation;
        this.exampleSourceText = exampleSourceText;
        this.tvExampleTarget = tvExampleTarget;
        this.gExample = gExample;
        this.speakerBackground = speakerBackground;
        this.sourcePlay = sourcePlay;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DictionaryPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DictionaryPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; with attachToParent true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.dictionary_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DictionaryPopupBinding bind(View view) {
        // Each findViewById result is passed on unchecked, so a field is null when the layout
        // lacks its id.
        return new DictionaryPopupBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.wordText),
                view.findViewById(R.id.translationText),
                view.findViewById(R.id.tvOtherTranslation),
                view.findViewById(R.id.exampleSourceText),
                view.findViewById(R.id.tvExampleTarget),
                view.findViewById(R.id.gExample),
                view.findViewById(R.id.speakerBackground),
                view.findViewById(R.id.sourcePlay),
                view.findViewById(R.id.favoriteIcon));
    }
}

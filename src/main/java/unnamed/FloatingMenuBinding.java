/*
 * Inflates floating_menu_layout, or wraps a root inflated elsewhere, and keeps the
 * ConstraintLayout root with the menu panel, its feature entries, the mode page and its back
 * button as final fields. bind looks up all nineteen children by id one after another and throws
 * NullPointerException naming the first id it cannot find, so no binding is built for a layout
 * lacking any of them. Both inflate overloads end in bind, and the constructor takes the views in
 * the order bind passes them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of floating_menu_layout: the floating ball's menu (feature entries and the page that chooses the ball's mode).
 */
public final class FloatingMenuBinding implements Binding {

    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;

    /**
     * Found under id floating_menu, a name unlike the field's, so search for that id when changing
     * the layout.
     */
    public final ConstraintLayout menuPanel;

    /**
     * Entry ids mix styles, tv_voice here and tvCaption next, and bind uses each one exactly as
     * the layout spells it.
     */
    public final TextView tvVoice;

    public final TextView tvCaption;

    public final TextView tvPageTranslate;

    public final TextView tvIntelligence;

    public final TextView tvBox;

    public final TextView tvTranscribe;

    public final TextView tvWriting;

    public final TextView tvGeneral;

    public final TextView tvPhotoTranslate;

    public final TextView tvMode;

    /**
     * Found under id floatingChooseModel, not a name matching the field.
     */
    public final ConstraintLayout modeLayout;

    /**
     * Typed as plain View, so only View methods are available without a cast; its id is
     * mode_group, and the next field's is mode_group_alt.
     */
    public final View modeGroup;

    public final View modeGroupAlt;

    public final TextView tvLookup;

    public final TextView tvTapTranslate;

    public final TextView tvSimple;

    public final TextView tvSpeech;

    public final ImageView imageBack;

    /**
     * Nineteen views follow the root positionally, fourteen of them TextViews, so arguments in a
     * wrong order still compile and put one entry's view in another's field; keep this in step
     * with the call at the end of bind, and note that calling it directly skips every null check.
     */
    public FloatingMenuBinding(ConstraintLayout root, ConstraintLayout menuPanel, TextView tvVoice, TextView tvCaption, TextView tvPageTranslate, TextView tvIntelligence, TextView tvBox, TextView tvTranscribe, TextView tvWriting, TextView tvGeneral, TextView tvPhotoTranslate, TextView tvMode, ConstraintLayout modeLayout, View modeGroup, View modeGroupAlt, TextView tvLookup, TextView tvTapTranslate, TextView tvSimple, TextView tvSpeech, ImageView imageBack) {
        this.root = root;
        this.menuPanel = menuPanel;
        this.tvVoice = tvVoice;
        this.tvCaption = tvCaption;
        this.tvPageTranslate = tvPageTranslate;
        this.tvIntelligence = tvIntelligence;
        this.tvBox = tvBox;
        this.tvTranscribe = tvTranscribe;
        this.tvWriting = tvWriting;
        this.tvGeneral = tvGeneral;
        this.tvPhotoTranslate = tvPhotoTranslate;
        this.tvMode = tvMode;
        this.modeLayout = modeLayout;
        this.modeGroup = modeGroup;
        this.modeGroupAlt = modeGroupAlt;
        this.tvLookup = tvLookup;
        this.tvTapTranslate = tvTapTranslate;
        this.tvSimple = tvSimple;
        this.tvSpeech = tvSpeech;
        this.imageBack = imageBack;
    }

    /**
     * With no parent, the layout_ attributes on the root tag are dropped, since LayoutInflater has
     * no parent to build LayoutParams from.
     */
    public static FloatingMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; with attachToParent true the view is added to parent afterwards,
     * and a null parent then throws NullPointerException.
     */
    public static FloatingMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.floating_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, menuPanel first and imageBack last, each checked before the
     * next; each failure message comes from getResourceName, which gives the id as
     * package:type/entry.
     */
    public static FloatingMenuBinding bind(View rootView) {
        ConstraintLayout menuPanel = rootView.findViewById(R.id.floating_menu);
        if (menuPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.floating_menu)));
        }
        TextView tvVoice = rootView.findViewById(R.id.tv_voice);
        if (tvVoice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_voice)));
        }
        TextView tvCaption = rootView.findViewById(R.id.tvCaption);
        if (tvCaption == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvCaption)));
        }
        TextView tvPageTranslate = rootView.findViewById(R.id.tv_page_translate);
        if (tvPageTranslate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_page_translate)));
        }
        TextView tvIntelligence = rootView.findViewById(R.id.tv_intelligence);
        if (tvIntelligence == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_intelligence)));
        }
        TextView tvBox = rootView.findViewById(R.id.tvBox);
        if (tvBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvBox)));
        }
        TextView tvTranscribe = rootView.findViewById(R.id.tvTranscribe);
        if (tvTranscribe == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvTranscribe)));
        }
        TextView tvWriting = rootView.findViewById(R.id.tvWriting);
        if (tvWriting == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvWriting)));
        }
        TextView tvGeneral = rootView.findViewById(R.id.tvGeneral);
        if (tvGeneral == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvGeneral)));
        }
        TextView tvPhotoTranslate = rootView.findViewById(R.id.tv_photo_translate);
        if (tvPhotoTranslate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_photo_translate)));
        }
        TextView tvMode = rootView.findViewById(R.id.tvMode);
        if (tvMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvMode)));
        }
        // Searched from the root rather than inside menuPanel, so it is found wherever it sits in
        // the layout tree.
        ConstraintLayout modeLayout = rootView.findViewById(R.id.floatingChooseModel);
        if (modeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.floatingChooseModel)));
        }
        View modeGroup = rootView.findViewById(R.id.mode_group);
        if (modeGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode_group)));
        }
        View modeGroupAlt = rootView.findViewById(R.id.mode_group_alt);
        if (modeGroupAlt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode_group_alt)));
        }
        TextView tvLookup = rootView.findViewById(R.id.tvLookup);
        if (tvLookup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvLookup)));
        }
        TextView tvTapTranslate = rootView.findViewById(R.id.tv_tap_translate);
        if (tvTapTranslate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_tap_translate)));
        }
        TextView tvSimple = rootView.findViewById(R.id.tvSimple);
        if (tvSimple == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvSimple)));
        }
        // Example: a layout without tvSpeech passes the first seventeen lookups and throws naming
        // tvSpeech, so imageBack is never searched and nothing is returned.
        TextView tvSpeech = rootView.findViewById(R.id.tvSpeech);
        if (tvSpeech == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvSpeech)));
        }
        ImageView imageBack = rootView.findViewById(R.id.imageBack);
        if (imageBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageBack)));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
        // after every child lookup has passed.
        return new FloatingMenuBinding((ConstraintLayout) rootView, menuPanel, tvVoice, tvCaption, tvPageTranslate, tvIntelligence, tvBox, tvTranscribe, tvWriting, tvGeneral, tvPhotoTranslate, tvMode, modeLayout, modeGroup, modeGroupAlt, tvLookup, tvTapTranslate, tvSimple, tvSpeech, imageBack);
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root's layout methods
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

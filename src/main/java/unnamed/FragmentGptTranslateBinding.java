/*
 * Gives typed references to the views of the fragment_gpt_translate layout, built from an inflated
 * view tree. inflate forwards to inflateInto with no parent, which inflates the layout, optionally
 * adds its root to the parent, and passes that root to bind. bind looks up each required child by
 * ID in a fixed order and wraps the input_layout view in its own InputHomeBinding. It constructs
 * the binding only when every lookup succeeds; the first missing view ends the lookup with a
 * NullPointerException naming that ID. All fields are final and set once by the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translatf.R;

public final class FragmentGptTranslateBinding implements Binding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final InputHomeBinding inputLayout;

    @NonNull
    public final AppCompatImageView ivExchangeLanguage;

    @NonNull
    public final ConstraintLayout languageLayout;

    @NonNull
    public final LinearLayout llPasteLayout;

    @NonNull
    public final RecyclerView recyclerHistory;

    @NonNull
    public final TextView tvPaste;

    @NonNull
    public final LanguageTitleTextView tvSourceLanguage;

    @NonNull
    public final LanguageTitleTextView tvTargetLanguage;

    /**
     * Stores each view exactly as passed without checking it; bind is the path that ensures every
     * argument was found in the tree.
     */
    public FragmentGptTranslateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight,
            @NonNull InputHomeBinding inputLayout,
            @NonNull AppCompatImageView ivExchangeLanguage,
            @NonNull ConstraintLayout languageLayout,
            @NonNull LinearLayout llPasteLayout,
            @NonNull RecyclerView recyclerHistory,
            @NonNull TextView tvPaste,
            @NonNull LanguageTitleTextView tvSourceLanguage,
            @NonNull LanguageTitleTextView tvTargetLanguage
    ) {
        this.rootView = rootView;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.inputLayout = inputLayout;
        this.ivExchangeLanguage = ivExchangeLanguage;
        this.languageLayout = languageLayout;
        this.llPasteLayout = llPasteLayout;
        this.recyclerHistory = recyclerHistory;
        this.tvPaste = tvPaste;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvTargetLanguage = tvTargetLanguage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as the tree root.
        return rootView;
    }

    @NonNull
    public static FragmentGptTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout attributes are not turned into LayoutParams,
        // and nothing is attached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FragmentGptTranslateBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        // attachToRoot is always false here so inflate returns the layout root rather than the
        // parent; a given parent still supplies LayoutParams, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_gpt_translate, parent, false);
        // attachToParent true requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGptTranslateBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Every failed lookup breaks out of this labelled block to the error path; falling through
        // to the return means all ten children were found.
        missingId:
        {
            id = R.id.gl_left;
            Guideline glLeft = (Guideline) ViewLookup.findChildById(rootView, id);
            if (glLeft == null) {
                break missingId;
            }

            id = R.id.gl_right;
            Guideline glRight = (Guideline) ViewLookup.findChildById(rootView, id);
            if (glRight == null) {
                break missingId;
            }

            id = R.id.input_layout;
            View inputLayout = ViewLookup.findChildById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            // The included input layout is bound as its own nested binding before the remaining
            // lookups run.
            InputHomeBinding binding = InputHomeBinding.bind(inputLayout);

            id = R.id.iv_exchange_language;
            AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewLookup.findChildById(rootView, id);
            if (ivExchangeLanguage == null) {
                break missingId;
            }

            id = R.id.language_layout;
            ConstraintLayout languageLayout = (ConstraintLayout) ViewLookup.findChildById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.ll_paste_layout;
            LinearLayout llPasteLayout = (LinearLayout) ViewLookup.findChildById(rootView, id);
            if (llPasteLayout == null) {
                break missingId;
            }

            id = R.id.recycler_history;
            RecyclerView recyclerHistory = (RecyclerView) ViewLookup.findChildById(rootView, id);
            if (recyclerHistory == null) {
                break missingId;
            }

            id = R.id.tv_paste;
            TextView tvPaste = (TextView) ViewLookup.findChildById(rootView, id);
            if (tvPaste == null) {
                break missingId;
            }

            id = R.id.tv_source_language;
            LanguageTitleTextView tvSourceLanguage = (LanguageTitleTextView) ViewLookup.findChildById(rootView, id);
            if (tvSourceLanguage == null) {
                break missingId;
            }

            id = R.id.tv_target_language;
            LanguageTitleTextView tvTargetLanguage = (LanguageTitleTextView) ViewLookup.findChildById(rootView, id);
            if (tvTargetLanguage == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout; any other root type fails this cast with
            // a ClassCastException instead of the missing-view error.
            return new FragmentGptTranslateBinding((ConstraintLayout) rootView, glLeft, glRight, binding, ivExchangeLanguage, languageLayout, llPasteLayout, recyclerHistory, tvPaste, tvSourceLanguage, tvTargetLanguage);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message identifies which layout element was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

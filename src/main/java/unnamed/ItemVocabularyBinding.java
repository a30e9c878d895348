/*
 * Holds the answer field and the two buttons of a blank question. inflate builds the row from
 * item_vocabulary and hands it to bind, which builds the binding only when all three views were
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout item_vocabulary: the typed word of a blank question, its lookup and submit buttons. */
public final class ItemVocabularyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText wordInput;
    public final TextView lookupButton;
    public final TextView submitButton;

    private ItemVocabularyBinding(LinearLayout rootView, EditText wordInput, TextView lookupButton, TextView submitButton) {
        this.rootView = rootView;
        this.wordInput = wordInput;
        this.lookupButton = lookupButton;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Callers always supply a parent argument here. With attachToParent true, that parent must not
     * be null.
     */
    public static ItemVocabularyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vocabulary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVocabularyBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches the root's children, not the root itself, and
        // returns null when the root is not a ViewGroup.
        EditText wordInput = ViewBindings.findChildViewById(rootView, R.id.word_input);
        TextView lookupButton = ViewBindings.findChildViewById(rootView, R.id.lookup_button);
        TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
        // All three lookups run before this single check, so the exception does not say which view
        // is missing.
        if (wordInput == null || lookupButton == null || submitButton == null) {
            throw new NullPointerException("Missing required view in item_vocabulary");
        }
        // rootView stays private and is reached only through getRoot.
        return new ItemVocabularyBinding((LinearLayout) rootView, wordInput, lookupButton, submitButton);
    }
}

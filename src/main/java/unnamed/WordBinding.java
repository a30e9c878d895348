/*
 * Holds the inflated word layout: its root FrameLayout and the word TextView. inflate creates the
 * views and passes the root to bind, which finds the child and builds the binding. Callers read
 * word directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout word: one tappable word of a word list. */
public final class WordBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView word;

    private WordBinding(FrameLayout rootView, TextView word) {
        this.rootView = rootView;
        this.word = word;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is a
        // separate addView, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WordBinding bind(View rootView) {
        // A layout without a child of id word fails here with NullPointerException rather than
        // producing a binding with a null field.
        TextView word = ViewBindings.findChildViewById(rootView, R.id.word);
        if (word == null) {
            throw new NullPointerException("Missing required view in word");
        }
        return new WordBinding((FrameLayout) rootView, word);
    }
}

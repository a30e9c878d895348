/*
 * Data-binding class for a word-learning count view holding three text views and one icon. It
 * offers two inflation paths, one into a given parent and one with no parent. Each non-deprecated
 * entry point fetches the default component from BindingComponent2 and delegates to its deprecated
 * counterpart. Both counterparts call ViewDataBinding.inflateInternal with the same
 * LockScreenLayoutIds.view_words_learn_count layout and cast the result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class WordsLearnCountBinding extends ViewDataBinding {
    public final AppCompatTextView countText;
    public final AppCompatImageView iconView;
    public final AppCompatTextView learnedText;
    public final AppCompatTextView totalText;

    /**
     * The three AppCompatTextView arguments are assigned by name and share one type. Passing them
     * out of this order compiles but makes count, learned and total text appear in the wrong
     * views.
     */
    public WordsLearnCountBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView countText, AppCompatImageView iconView, AppCompatTextView learnedText, AppCompatTextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.iconView = iconView;
        this.learnedText = learnedText;
        this.totalText = totalText;
    }

    /**
     * The root is attached to viewGroup only when attachToParent is true.
     */
    public static WordsLearnCountBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithParentAndComponent(layoutInflater, viewGroup, attachToParent, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static WordsLearnCountBinding inflateWithParentAndComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Uses the same layout id as inflateWithComponentOnly; only the parent and the attach flag
        // differ between the two paths.
        return (WordsLearnCountBinding) ViewDataBinding.inflateInternal(layoutInflater, LockScreenLayoutIds.view_words_learn_count, viewGroup, attachToParent, bindingComponent);
    }

    public static WordsLearnCountBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponentOnly(layoutInflater, BindingComponent2.getDefaultComponent());
    }

    @Deprecated
    public static WordsLearnCountBinding inflateWithComponentOnly(LayoutInflater layoutInflater, Object bindingComponent) {
        // With a null parent and attachToParent false, the root stays detached, so the caller must
        // add it to a layout.
        return (WordsLearnCountBinding) ViewDataBinding.inflateInternal(layoutInflater, LockScreenLayoutIds.view_words_learn_count, null, false, bindingComponent);
    }
}

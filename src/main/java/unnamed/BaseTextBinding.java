/*
 * Holds the one text view of a live caption line layout, which is also the layout's root.
 * Inflating or binding always yields a TextOnlyBinding made with BindingComponent2's default
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of lc_text_item: one live caption line, its root text view.
 */
public abstract class BaseTextBinding extends ViewDataBinding {

    public final AppCompatTextView textView;

    /**
     * The same view as textView, typed as TextView for callers that need only that.
     */
    public final TextView contentText;

    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.contentText = textView;
    }

    public static BaseTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added only when asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.lc_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BaseTextBinding bind(View rootView) {
        return new TextOnlyBinding(BindingComponent2.getDefaultComponent(), rootView);
    }

    @Override
    public TextView getRoot() {
        // The root is the text view itself.
        return this.textView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

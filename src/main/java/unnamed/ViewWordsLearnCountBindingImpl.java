/*
 * Builds the count binding through data binding's mapBindings and tracks only whether a rebind is
 * pending. invalidateAll marks it dirty and asks for a rebind, executeBindings clears the mark,
 * and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of view_words_learn_count that its binding mapper creates; it binds no variables,
 * and of its views the layout holds the count.
 */
public class ViewWordsLearnCountBindingImpl extends WordsLearnCountBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps tv_count to slot 1 of the array mapBindings fills; slot 0 holds the root, hence the
     * size of 2 passed below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_count, 1);
    }

    /**
     * Starts at -1 so every bit reads dirty. The constructor's invalidateAll then sets it to 1,
     * and the 0 written by executeBindings is the only clean state.
     */
    public long mDirtyFlags = -1L;

    public ViewWordsLearnCountBindingImpl(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewWordsLearnCountBindingImpl(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], null, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so every id reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

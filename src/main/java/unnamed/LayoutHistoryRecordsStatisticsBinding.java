package unnamed;

import android.view.View;

/**
 * The binding the transcribe binding mapper creates for layout layout_history_records_statistics;
 * no code reads a view of it, so it holds none and binds no variables.
 */
public class LayoutHistoryRecordsStatisticsBinding extends androidx.databinding.ViewDataBinding {
    public LayoutHistoryRecordsStatisticsBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

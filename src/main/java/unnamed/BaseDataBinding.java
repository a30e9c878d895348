package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views a cover card binding holds (a label, an icon and a title); its layouts bind no
 * variables and observe no fields.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    public final TextView labelView;
    public final ImageView icon;
    public final TextView title;

    protected BaseDataBinding(BindingComponent bindingComponent, View root, int localFieldCount, TextView labelView, ImageView icon, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.labelView = labelView;
        this.icon = icon;
        this.title = title;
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

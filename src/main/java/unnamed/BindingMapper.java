package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base of the app's binding mappers: androidx's DataBinderMapper. A mapper overrides either
 * the BindingComponent forms or androidx's DataBindingComponent forms; a form it leaves alone
 * knows no layout and gives null.
 */
public abstract class BindingMapper extends DataBinderMapper {
    public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int i) {
        return null;
    }

    public ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent, View[] viewArr, int i) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinder((BindingComponent) component, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return getDataBinderForViews((BindingComponent) component, views, layoutId);
    }

    /** The app's bindings declare no variables by BR id, so no id has a name here. */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BindingMapper {
    public abstract ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int i);

    public abstract ViewDataBinding getDataBinderForViews(BindingComponent bindingComponent, View[] viewArr, int i);

    public abstract int getLayoutId(String str);

    /**
     * By default a mapper has no children. The returned list is immutable and empty.
     */
    public List<BindingMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

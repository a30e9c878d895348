/*
 * Data-binding class for a title bar layout that keeps six view references. inflate supplies the
 * default component from BindingComponent2 and delegates to inflateWithComponent. That method
 * casts the result of ViewDataBinding.inflateInternal and leaves the root detached from any
 * parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.ConfigConstraintLayout;

public abstract class TitleBarWsBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ConfigConstraintLayout titleeading;

    /**
     * Parameters are stored by name, but their order differs from the field order. Callers must
     * follow this parameter order because the two TextView slots and the two AppCompatImageView
     * slots would silently swap views if mixed up.
     */
    public TitleBarWsBinding(Object bindingComponent, View root, int localFieldCount, ConfigConstraintLayout titleeading, AppCompatImageView leftIcon, AppCompatImageView rightIcon, TextView titleText, TextView subtitleText, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.titleeading = titleeading;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    @Deprecated
    public static TitleBarWsBinding inflateWithComponent(LayoutInflater layoutInflater, Object bindingComponent) {
        // A null parent with attachToParent false means the caller is responsible for placing the
        // root in a container.
        return (TitleBarWsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds2.lc_layout_titlebar_ws, null, false, bindingComponent);
    }

    public static TitleBarWsBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, BindingComponent2.getDefaultComponent());
    }
}

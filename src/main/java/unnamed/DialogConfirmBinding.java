/*
 * Data-binding holder for the confirm dialog layout, keeping final references to its icon, root,
 * title, message and two GlassButton views. The constructor takes views that a subclass has
 * already located and hands the component, root and rebind count to ViewDataBinding. inflate
 * supplies BindingComponent2's default component and delegates to inflateWithComponent, which
 * inflates R.layout.dialog_confirm through ViewDataBinding.inflateInternal and casts the result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public abstract class DialogConfirmBinding extends ViewDataBinding {

    public final AppCompatImageView dialogIcon;
    public final GlassButton confirmButton;
    public final ConstraintLayout dialogRoot;
    public final GlassButton cancelButton;
    public final TextView titleText;
    public final TextView messageText;

    public DialogConfirmBinding(Object component, View root, int rebindCount, AppCompatImageView dialogIcon, GlassButton confirmButton, ConstraintLayout dialogRoot, GlassButton cancelButton, TextView titleText, TextView messageText) {
        super(component, root, rebindCount);
        this.dialogIcon = dialogIcon;
        this.confirmButton = confirmButton;
        this.dialogRoot = dialogRoot;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Deprecated
    public static DialogConfirmBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // The parent is null and attach is false, so the returned binding's root is detached and
        // the caller must add it to a hierarchy.
        return (DialogConfirmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_confirm, null, false, component);
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, BindingComponent2.getDefaultComponent());
    }
}

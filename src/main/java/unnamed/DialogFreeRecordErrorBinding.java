/*
 * Base class for the data binding of the free-record error dialog layout, holding its title,
 * message, error icon, close icon and background views. inflate passes the default binding
 * component to inflateWithComponent, which inflates through ViewDataBinding.inflateInternal with
 * no parent and no attachment. A concrete subclass supplies the actual view references through the
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

public abstract class DialogFreeRecordErrorBinding extends ViewDataBinding {
    public final View background;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView errorIcon;
    public final AppCompatTextView message;
    public final AppCompatTextView title;

    @Deprecated
    public static DialogFreeRecordErrorBinding inflateWithComponent(LayoutInflater root, Object component) {
        return (DialogFreeRecordErrorBinding)
                ViewDataBinding.inflateInternal(root, R.layout.dialog_free_record_error, null, false, component);
    }

    public static DialogFreeRecordErrorBinding inflate(LayoutInflater root) {
        return inflateWithComponent(root, BindingComponent2.getDefaultComponent());
    }

    /**
     * Passes bindingRef, root and localFieldCount to ViewDataBinding. The view arguments come in a
     * different order from the field declarations, so match them by name.
     */
    public DialogFreeRecordErrorBinding(Object bindingRef, View root, int localFieldCount, AppCompatTextView title, AppCompatImageView errorIcon, AppCompatImageView closeIcon, AppCompatTextView message, View background) {
        super(bindingRef, root, localFieldCount);
        this.title = title;
        this.errorIcon = errorIcon;
        this.closeIcon = closeIcon;
        this.message = message;
        this.background = background;
    }
}

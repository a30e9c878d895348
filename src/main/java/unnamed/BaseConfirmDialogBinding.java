/*
 * The class is abstract, so the instance that inflate returns is a subclass that passes the
 * confirm dialog's views to the constructor. The binding has no variables and no observed fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/**
 * Views of R.layout.dialog_confirm: a title, a description and the confirm and cancel buttons.
 */
public abstract class BaseConfirmDialogBinding extends ViewDataBinding implements ViewBinding2 {
    public final GlassButton cancelButton;
    public final GlassButton confirmButton;
    public final AppCompatImageView imageView;
    public final ConstraintLayout rootLayout;
    public final TextView tvDesc;
    public final TextView tvTitle;

    /**
     * Arguments come in layout order, which differs from the field order: image, cancel, root
     * layout, confirm, description, title. Swapping the two GlassButtons would wire confirm and
     * cancel the wrong way round.
     */
    public BaseConfirmDialogBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, GlassButton cancelButton, ConstraintLayout rootLayout, GlassButton confirmButton, TextView tvDesc, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.cancelButton = cancelButton;
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    public static BaseConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.dialog_confirm and binds it through the app's binding mappers.
     */
    public static BaseConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return BindingComponent2.inflate(inflater, R.layout.dialog_confirm, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that no variable id is handled, so setVariable with any id
        // changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means a field change never marks the binding for rebinding.
        return false;
    }
}

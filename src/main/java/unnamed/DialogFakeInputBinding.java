/*
 * Data-binding holder for a dialog layout whose only bound view is an AppCompatEditText; both
 * factories inflate the layout detached and cast the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

public abstract class DialogFakeInputBinding extends ViewDataBinding {
    public final AppCompatEditText editText;

    public DialogFakeInputBinding(Object bindingComponent, View view, int localFieldCount, AppCompatEditText editText) {
        super(bindingComponent, view, localFieldCount);
        this.editText = editText;
    }

    @Deprecated
    public static DialogFakeInputBinding inflateWithComponent(LayoutInflater layoutInflater, Object bindingComponent) {
        // A null parent with attach false means the caller must add the root view itself.
        return (DialogFakeInputBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_fake_input_translate, null, false, bindingComponent);
    }

    public static DialogFakeInputBinding inflate(LayoutInflater layoutInflater) {
        // Uses the shared component from BindingComponent2.
        return inflateWithComponent(layoutInflater, BindingComponent2.getBindingComponent());
    }
}

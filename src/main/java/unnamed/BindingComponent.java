package unnamed;

import androidx.databinding.DataBindingComponent;

/**
 * The component a data binding is created with (androidx's DataBindingComponent); the app's
 * bindings use no binding adapters that need one, so it carries nothing.
 */
public interface BindingComponent extends DataBindingComponent {
}

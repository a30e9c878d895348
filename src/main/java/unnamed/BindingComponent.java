package unnamed;

/**
 * The component a data binding is created with; the app's bindings use no binding adapters that
 * need one, so it carries nothing.
 */
public interface BindingComponent {
}

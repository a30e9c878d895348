package unnamed;

/**
 * A view binding of one inflated layout: AndroidX's ViewBinding, whose getRoot is the layout's root.
 */
public interface ViewBinding2 extends androidx.viewbinding.ViewBinding {
}

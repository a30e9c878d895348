package unnamed;

/**
 * A view binding of one inflated layout: AndroidX's ViewBinding, whose getRoot is the layout's root.
 */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}

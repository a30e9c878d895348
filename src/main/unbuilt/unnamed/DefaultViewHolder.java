/*
 * Subclass of BaseViewHolder that adds no fields or methods.
 */
package unnamed;

public class DefaultViewHolder extends BaseViewHolder {
}

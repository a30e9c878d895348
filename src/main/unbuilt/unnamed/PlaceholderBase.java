/*
 * Adds no members to RenderVisitable; instances have only the inherited behaviour.
 */
package unnamed;

public class PlaceholderBase extends RenderVisitable {
}

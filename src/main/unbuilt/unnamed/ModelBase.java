/*
 * Declares a subclass of NodeBase that adds no members of its own.
 */
package unnamed;

public class ModelBase extends NodeBase {
}

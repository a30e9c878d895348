/*
 * Base for visitable nodes; accept invokes the visitor's visit overload for NodeBase.
 */
package unnamed;

public abstract class NodeBase extends BaseVisitable {
   @Override
   public void accept(Visitor visitor) {
      visitor.visit(this);
   }
}

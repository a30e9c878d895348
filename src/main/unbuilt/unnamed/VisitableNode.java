/*
 * Node that passes itself to the visitor's visit method, so the visitor's overload for this type
 * is chosen.
 */
package unnamed;

public class VisitableNode extends BaseVisitable {
   @Override
   public void accept(Visitor visitor) {
      visitor.visit(this);
   }
}

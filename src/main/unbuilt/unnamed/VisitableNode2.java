/*
 * Node that double-dispatches by passing itself to the visitor's visit method.
 */
package unnamed;

public class VisitableNode2 extends BaseVisitable {

    @Override
    public void visit(Visitor visitor) {
        visitor.visit(this);
    }
}

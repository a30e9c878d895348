/*
 * Render node whose visitor dispatch goes to visitCall.
 */
package unnamed;

public abstract class CallNode extends RenderNode2 {
    @Override
    public void accept(Visitor visitor) {
        visitor.visitCall(this);
    }
}

/*
 * Keeps blocks on their own lines. It ensures a newline before each block and forces one after any
 * block for which the context reports a next node.
 */
package unnamed;

public class DefaultListener implements OutputContext.Listener {
    @Override
    public void onBlockEnd(OutputContext outputContext, Node node) {
        if (outputContext.hasNext(node)) {
            outputContext.ensureNewLine();
            outputContext.forceNewLine();
        }
    }

    @Override
    public void onBlockStart(OutputContext outputContext, Node node) {
        outputContext.ensureNewLine();
    }
}

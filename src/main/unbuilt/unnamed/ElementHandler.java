package unnamed;

import java.util.Collection;

public abstract class ElementHandler {
    public abstract Collection<String> getHandledNames();

    public abstract void process(OutputContext context, HandlerRegistry registry, MarkupTag tag);

    // Hands each closed child to the handler registered for its name, or descends into it when none is registered.
    public static void dispatchElements(OutputContext context, HandlerRegistry registry, MarkupTag.Block block) {
        for (MarkupTag.Block child : block.children()) {
            if (!child.isClosed()) {
                continue;
            }
            ElementHandler handler = registry.getHandler(child.name());
            if (handler != null) {
                handler.process(context, registry, child);
                continue;
            }
            dispatchElements(context, registry, child);
        }
    }
}

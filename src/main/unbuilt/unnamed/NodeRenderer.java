/*
 * Renders a tree of BaseVisitable nodes into a SpanUtils2 text builder as a visitor. Every typed
 * visit goes to dispatch, which runs the renderer registered for the node's exact class or else
 * visits its children. Builder collects renderers per class, and build wraps them read-only and
 * uses a DefaultListener when no fallback was set. Spans come from resolvers found in the props
 * session and are applied from a start offset to the builder's current end. A caller therefore
 * records length() before appending a node's content and inserts the span afterwards.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NodeRenderer implements HtmlRenderContext{



    public static class Builder implements RenderContextFactory {
        /**
         * Keys are exact classes. A renderer registered for a superclass does not match its
         * subclasses, because dispatch looks up node.getClass().
         */
        public final Map<Class<? extends BaseVisitable>, TypedRenderer<? extends BaseVisitable>> renderers = new HashMap<>();
        public FallbackRenderer fallbackRenderer;


        @Override
        public HtmlRenderContext build(ConfigHolder2 props, ConfigContext context) {
            // DefaultListener is used only when no fallback was set on this Builder.
            FallbackRenderer fallbackRenderer = this.fallbackRenderer == null
                    ? new DefaultListener() : this.fallbackRenderer;

            // unmodifiableMap gives a read-only view of the builder's own map, so the context
            // cannot change it, yet later register calls on this Builder still show through.
            return new NodeRenderer(props, context, new SpanUtils2(),
                    Collections.unmodifiableMap(renderers), fallbackRenderer);

        }

        @Override
        public <N extends BaseVisitable> RenderContextFactory register(Class<N> nodeType,
                TypedRenderer<? super N> renderer) {
            // A null renderer removes any registration for that class, so dispatch falls back to
            // visiting that type's children.
            if (renderer == null) {
                renderers.remove(nodeType);
            } else {
                renderers.put(nodeType, renderer);
            }
            return this;
        }

    }

    public final Map<Class<? extends BaseVisitable>, TypedRenderer<? extends BaseVisitable>> renderers;
    public final FallbackRenderer fallbackRenderer;
    public final SpanUtils2 builder;
    public final ConfigHolder2 props;
    public final ConfigContext context;

    public NodeRenderer(ConfigHolder2 props,
            ConfigContext context,
            SpanUtils2 builder,
            Map<Class<? extends BaseVisitable>, TypedRenderer<? extends BaseVisitable>> renderers,
            FallbackRenderer fallbackRenderer) {
        this.props = props;
        this.context = context;
        this.builder = builder;
        this.renderers = renderers;
        this.fallbackRenderer = fallbackRenderer;
    }



    @Override
    public SpanUtils2 builder() {
        return builder;
    }



    @Override
    public int length() {
        return builder.length();
    }



    @Override
    public void appendNewLine() {
        builder.append('\n');
    }

    @Override
    public void ensureNewLine() {
        // Adds a newline only when there is text that doesn't already end in one. Empty output
        // stays empty, "ab" becomes "ab\n", and "ab\n" is left unchanged.
        if(builder.length() > 0 && '\n' != builder.lastChar()) {
            builder.append('\n');
        }
    }



    @Override
    public ConfigContext getContext() {
        return context;
    }

    @Override
    public ConfigHolder2 getProps() {
        return props;
    }


    @Override
    public <N extends BaseVisitable> void renderNode(N node, int start) {
        // Uses the node's runtime class, so the resolver is looked up for the concrete type rather
        // than the static type N.
        renderNode(node.getClass(), start);
    }

    public <N extends BaseVisitable> void renderNode(Class<N> nodeType, int start) {
        insertSpan(start, props.getSession().getResolver(nodeType).resolve(props, context));
    }

    public <N extends BaseVisitable> void renderNodeIfPresent(Class<N> nodeType, int start) {
        Resolver<N> resolver = props.getSession().findResolver(nodeType);
        // With no resolver for the type, nothing is applied and the builder is left unchanged.
        if (resolver != null) {
            insertSpan(start, resolver.resolve(props, context));
        }
    }

    @Override
    public void renderFallback(BaseVisitable node) {
        fallbackRenderer.renderFallback(this, node);
    }

    @Override
    public <N extends BaseVisitable> void renderNodeIfPresent(N node, int start) {
        renderNodeIfPresent(node.getClass(), start);
    }


    @Override
    public void visitChildren(BaseVisitable node) {
        BaseVisitable current = node.getFirstChild();
        while (current != null) {
            // Read the sibling first, the visit may detach the current node
            BaseVisitable next = current.getNext();
            // Children are handled from first to last, so their output lands in the builder in
            // sibling order.
            current.accept(this);
            current = next;
        }
    }

    @Override
    public void visitUnknown(BaseVisitable node) {
        fallbackRenderer.visitNode(this, node);
    }

    @SuppressWarnings("unchecked")
    public final void dispatch(BaseVisitable node) {
        // With no renderer for the exact class, the node adds nothing of its own and only its
        // children are visited.
        TypedRenderer typedRenderer = renderers.get(node.getClass());
        if (typedRenderer != null) {
            typedRenderer.render(this, node);
        } else {
            visitChildren(node);
        }
    }

    @Override
    public boolean hasNextSibling(BaseVisitable node) {
        return node.getNext() != null;
    }

    @Override
    public void insertSpan(int start, Object span) {
        // The span covers start up to the current length; with start 5 and 12 characters written,
        // it spans 5 to 12, so start must be recorded before the content is appended.
        SpanUtils2.applySpan(builder, span, start, builder.length());
    }

    /**
     * Every visit overload goes through dispatch, so registering a renderer is how a node type
     * gets output of its own.
     */
    @Override public void visit(VisitorContext node) {dispatch(node);}

    @Override public void visit(NewNode node) {dispatch(node);}

    @Override public void visit(BinaryNode node) {dispatch(node);}

    @Override public void visit(UnaryNode node) {dispatch(node);}

    @Override public void visit(LoopNode node) {dispatch(node);}

    @Override public void visit(ListItemNode node) {dispatch(node);}

    @Override public void visit(FieldNode node) {dispatch(node);}

    @Override public void visit(LabelNode node) {dispatch(node);}

    @Override public void visit(NameNode node) {dispatch(node);}

    @Override public void visit(LiteralNode node) {dispatch(node);}

    @Override public void visit(TextNode node) {dispatch(node);}

    @Override public void visit(ForNode node) {dispatch(node);}

    @Override public void visit(SwitchNode node) {dispatch(node);}

    @Override public void visit(ReturnNode node) {dispatch(node);}

    @Override public void visit(NodeBase node) {dispatch(node);}

    @Override public void visit(TextElement2 node) {dispatch(node);}

    @Override public void visit(TextElement3 node) {dispatch(node);}

    @Override public void visit(ThematicBreakBlock node) {dispatch(node);}

    @Override public void visit(LiteralToken node) {dispatch(node);}

    @Override public void visit(TextElement node) {dispatch(node);}

    @Override public void visit(VisitableNode node) {dispatch(node);}

    @Override public void visit(VisitableNode2 node) {dispatch(node);}

    @Override public void visit(RenderVisitable node) {dispatch(node);}

}

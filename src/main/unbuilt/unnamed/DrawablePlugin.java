/*
 * Adds task-list checkbox support to a node parsing and rendering pipeline. It registers a
 * TaskListPlugin processor on the parser and maps CheckBoxNode to a span factory built from one
 * drawable. Each CheckBoxNode is rendered by writing its children, recording its checked state and
 * spanning the written text.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DrawablePlugin extends BasePlugin {

    public final Drawable drawable;

    public DrawablePlugin(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Builds a CheckBoxDrawable from width, height and color and wraps it; every span factory made
     * by this plugin uses that one drawable.
     */
    @NonNull
    public static DrawablePlugin create(int width,
                                   int height,
                                   int color) {

        Drawable drawable = new CheckBoxDrawable(
                width,
                height,
                color
        );

        return new DrawablePlugin(drawable);
    }

    @Override
    public void configureVisitor(@NonNull NodeParser.Builder builder) {
        builder.addProcessor(new TaskListPlugin());
    }

    @Override
    public void configureSpans(@NonNull SpanFactoryRegistry.Builder builder) {
        builder.setFactory(CheckBoxNode.class,
                new DrawableFactory(drawable));
    }

    @Override
    public void configureRenderer(@NonNull OutputContext.Builder builder) {
        builder.on(CheckBoxNode.class, new OutputContext.NodeVisitor<CheckBoxNode>() {
            @Override
            public void visit(@NonNull OutputContext context, @NonNull CheckBoxNode node) {
                // mark position
                final int length = context.length();

                context.visitChildren(node);

                // Written after the children and before setSpansForNode, which covers the text
                // from the length recorded above to the current end.
                CheckBoxProps.CHECKED.set(context.renderProps(), node.isChecked());

                context.setSpansForNode(node, length);

                // A newline is added only when another node follows, so the last item leaves no
                // trailing break.
                if (context.hasNext(node)) {
                    context.ensureNewLine();
                }
            }
        });
    }
}

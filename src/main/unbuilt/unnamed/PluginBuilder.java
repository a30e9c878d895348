/*
 * Collects renderer plugins and assembles a TextRenderer from them. usePlugin only appends to the
 * list; build orders the plugins through PluginRegistry and lets each one, in that order, adjust
 * five builders: parser, theme, configuration, visitor and span factory. It then builds the
 * configuration from the theme and span factory, the visitor factory from the configuration, and
 * finally the renderer.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginBuilder implements TextRenderer.Builder {

    public final Context context;

    /**
     * usePlugin appends without checks, so adding the same plugin twice keeps both entries.
     */
    public final List<RendererPlugin> plugins = new ArrayList<>(3);

    public TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;

    public boolean trimWhitespace = true;

    public PluginBuilder(Context context) {
        this.context = context;
    }

    public static List<RendererPlugin> sortPlugins(List<RendererPlugin> plugins) {
        return new PluginRegistry(plugins).process();
    }

    @Override
    public TextRenderer build() {
        // build requires at least one plugin; with an empty list it throws IllegalStateException
        // before creating any builder.
        if (plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        } else {

            final List<RendererPlugin> sortedPlugins = sortPlugins(plugins);


            final DocumentParser.Builder nodeBuilder = new DocumentParser.Builder();


            final RenderTheme.Builder marginBuilder = RenderTheme.builderWithDefaults(context);


            final RenderConfiguration.Builder textConfigBuilder = new RenderConfiguration.Builder();


            final NodeVisitor.Builder taskBuilder = new NodeVisitor.Builder();


            final SpanFactory.Builder propsBuilder = new SpanFactoryImpl.Builder();


            // Each plugin configures the builders after every plugin sorted before it has done so,
            // so it sees the changes those earlier plugins made.
            for (RendererPlugin plugin : sortedPlugins) {
                plugin.configureParser(nodeBuilder);
                plugin.configureTheme(marginBuilder);
                plugin.configureConfiguration(textConfigBuilder);
                plugin.configureVisitor(taskBuilder);
                plugin.configureSpanFactory(propsBuilder);
            }

            // Theme and span factory are built first because the configuration takes them, and the
            // visitor factory needs the finished configuration.
            final RenderConfiguration textConfig = textConfigBuilder.build(marginBuilder.build(), propsBuilder.build());
            final VisitorFactory tasks = VisitorFactory.create(taskBuilder, textConfig);

            return new TextRendererImpl(
                    bufferType,
                    null,
                    nodeBuilder.build(),
                    tasks,
                    textConfig,
                    Collections.unmodifiableList(sortedPlugins),
                    trimWhitespace
            );
        }
    }

    @Override
    public TextRenderer.Builder usePlugin(RendererPlugin plugin) {
        plugins.add(plugin);
        return this;
    }
}

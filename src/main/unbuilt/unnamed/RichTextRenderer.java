/*
 * Turns markup text into styled text for a TextView. render calls toSpanned, which lets each
 * plugin rewrite the text in list order and then parses it. The node tree is then rendered into a
 * Spanned through a context from spanFactory. applyText then sets the result on the view. Plugins
 * get hooks before and after rendering, and before and after setText.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

public class RichTextRenderer extends MarkdownRenderer {
    public final TextView.BufferType bufferType;
    public final Parser parser;
    public final ConfigHolder2 spanner;
    public final ScopedProvider spanFactory;
    public final List<TranscribeView> plugins;
    public final boolean fallbackToPlain;

    public RichTextRenderer(TextView.BufferType bufferType, MarkdownRenderer.Plugin plugin, Parser parser, ScopedProvider scopedProvider, ConfigHolder2 configHolder2, List<TranscribeView> list, boolean fallbackToPlain) {
        this.bufferType = bufferType;
        this.parser = parser;
        this.spanFactory = scopedProvider;
        this.spanner = configHolder2;
        this.plugins = list;
        this.fallbackToPlain = fallbackToPlain;
    }

    @Override
    public void render(TextView view, String format) {
        applyText(view, toSpanned(format));
    }

    public Node parse(String data) {
        for (TranscribeView transcribeView : plugins) {
            // Each plugin receives the previous plugin's output, so list order matters.
            data = transcribeView.formatText(data);
        }
        Node parsed = this.parser.parse(data);
        return parsed;
    }

    public Spanned renderNode(Node node) {
        for (TranscribeView plugin : plugins) {
            plugin.hideItem(node);
        }
        // The context is fetched after every plugin's hideItem has seen the tree and before the
        // tree is visited.
        HtmlRenderContext renderContext = this.spanFactory.get();
        node.accept(renderContext);
        for (TranscribeView plugin : plugins) {
            plugin.showItem(node, renderContext);
        }
        return renderContext.builder().build();
    }

    public void applyText(TextView view, Spanned spanned) {
        for (TranscribeView plugin : plugins) {
            plugin.setStyledText(view, spanned);
        }
        TextView.BufferType bufferType = this.bufferType;
        view.setText(spanned, bufferType);
        for (TranscribeView plugin : plugins) {
            plugin.setTitleView(view);
        }
    }

    public Spanned toSpanned(String data) {
        Spanned spanned = renderNode(parse(data));
        boolean z = !TextUtils.isEmpty(spanned);
        // Falls back to unstyled text only when rendering produced nothing but the input was
        // non-empty; input that renders to an empty Spanned is then shown as its raw characters.
        if (!z && this.fallbackToPlain && !TextUtils.isEmpty(data)) {
            return new SpannableStringBuilder(data);
        }
        return spanned;
    }
}

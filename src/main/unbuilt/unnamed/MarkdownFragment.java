/*
 * Connects an HTML-rendering step to the hooks it overrides from getSourceLangCode. configure()
 * fills pluginRegistry with tag handlers and builds both renderers. visit() then hands each
 * HtmlRenderContext to htmlRenderer, and the node renderers added in configureRenderers() push the
 * text of TextElement2 and TextElement nodes through textRenderer. configure() must run before
 * visit() or before any text is appended, because both renderers stay null until then.
 */
package unnamed;

public class MarkdownFragment extends getSourceLangCode {
    /**
     * Both renderers are null until configure() assigns them.
     */
    public TokenRenderer textRenderer;
    public NeonRippleDrawable htmlRenderer;

    public final HandlerRegistry.Builder pluginRegistry = new HandlerRegistry.Builder();

    public HtmlReplacementResolver configuration = new HtmlReplacementResolver();

    /**
     * Static bridge that lets the anonymous renderers in configureRenderers() reach appendText().
     */
    public static void access$renderText(MarkdownFragment markdownFragment, HtmlRenderContext htmlRenderContext, String str) {
        markdownFragment.appendText(htmlRenderContext, str);
    }

    @Override
    public void visit(BaseVisitable baseVisitable, HtmlRenderContext htmlRenderContext) {
        NeonRippleDrawable neonRippleDrawable = this.htmlRenderer;
        if (neonRippleDrawable == null) {
            throw new IllegalStateException("Unexpected state, html-renderer is not defined");
        }
        neonRippleDrawable.render(htmlRenderContext, this.textRenderer);
    }

    @Override
    public void configure(ConfigHolder2.Builder holder) {
        HandlerRegistry.Builder handlerRegistryBuilder = this.pluginRegistry;
        // The default handlers are only registered when the builder reports false here
        if (!handlerRegistryBuilder.isEmpty()) {
            handlerRegistryBuilder.add(SpanParser.create());
            handlerRegistryBuilder.add(new HeadingPlugin());
            handlerRegistryBuilder.add(new ListPlugin());
            handlerRegistryBuilder.add(new ImagePlugin());
            handlerRegistryBuilder.add(new LinkPlugin());
            handlerRegistryBuilder.add(new QuotePlugin());
            handlerRegistryBuilder.add(new CodePlugin());
            handlerRegistryBuilder.add(new UnderlineTagHandler());
            handlerRegistryBuilder.add(new StrikePlugin());
            handlerRegistryBuilder.add(new EmphasisTagHandler());
            handlerRegistryBuilder.add(new TablePlugin());
        }
        this.textRenderer = HtmlTokenRenderer.create(this.configuration);
        // Sets htmlRenderer from the registry after any default handlers were added; visit()
        // throws while this is still null.
        this.htmlRenderer = handlerRegistryBuilder.build();
    }

    @Override
    public void configureRenderers(HtmlRenderContext.Builder builder) {
        // Both node types take the same path: their getText() value goes through appendText() into
        // the context's builder.
        builder.register(TextElement2.class, new HtmlRenderContext.NodeRenderer<TextElement2>() {
            @Override
            public void render(HtmlRenderContext htmlRenderContext, TextElement2 textElement) {
                MarkdownFragment.access$renderText(MarkdownFragment.this, htmlRenderContext, textElement.getText());
            }
        }).register(TextElement.class, new HtmlRenderContext.NodeRenderer<TextElement>() {
            @Override
            public void render(HtmlRenderContext htmlRenderContext, TextElement textElement) {
                MarkdownFragment.access$renderText(MarkdownFragment.this, htmlRenderContext, textElement.getText());
            }
        });
    }

    public final void appendText(HtmlRenderContext htmlRenderContext, String str) {
        // Null text is dropped, and non-null text is appended through textRenderer to the
        // context's builder.
        if (str != null) {
            this.textRenderer.appendText(htmlRenderContext.builder(), str);
        }
    }

    /**
     * Returns a fresh instance whose renderers stay unset until configure() runs.
     */
    public static MarkdownFragment create() {
        return new MarkdownFragment();
    }
}

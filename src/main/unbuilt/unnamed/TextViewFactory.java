/*
 * SpriteFactory that builds a SerifLabel for its text. Without a variant spec it uses the fixed
 * style. With a spec it derives the style, the expanded flag and a TypedText from the context's
 * TextState. Size always comes from TextState.sizeFor on the context style.
 */
package unnamed;

public class TextViewFactory
extends SpriteFactory {
    public String text;
    public int style;
    public TextOptions.Variants spec;

    public TextViewFactory(String text, int style) {
        this.text = text;
        this.style = style;
    }

    public TextViewFactory(String text, TextOptions.Variants spec) {
        // Chains to the first constructor with style 0; that style is ignored once spec is set,
        // because create then computes its own.
        this(text, 0);
        this.spec = spec;
    }

    @Override
    public BaseDrawable create(Context2 context) {
        if (this.spec == null) {
            return new SerifLabel(this.text, this.style, TextState.sizeFor(context.getStyle()));
        }
        // The cast requires the context state to be a TextState whenever a spec is present.
        TextState state = (TextState)context.getState();
        // Typeface-style bits: 1 = bold, 2 = italic
        int style = (state.italic ? 2 : 0) | (state.bold ? 1 : 0);
        boolean expanded = state.expanded;
        // Prefer the variant matching the state, falling back to the other one when it is missing
        TypedText typedText = state.useAlternate ? (this.spec.alternate == null ? new TypedText(this.spec.standard, 0, 10) : new TypedText(this.spec.alternate, 0, 10)) : (this.spec.standard == null ? new TypedText(this.spec.alternate, 0, 10) : new TypedText(this.spec.standard, 0, 10));
        return new SerifLabel(this.text, style, TextState.sizeFor(context.getStyle()), typedText, expanded);
    }
}

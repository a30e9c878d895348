/*
 * Holds a content callback that takes a scope and an Android Context. The node delegates to a
 * CallbackNode whose callback runs renderContent. renderContent reads the current Context from
 * composition locals and passes it to the callback. Because renderContent reads the content field
 * on each call, a callback swapped in by setContent is used on the next render.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function2;

public final class ComposeContentHolder extends DelegatingNode implements ModifierNode {
    public Function2<? super ContentScope, ? super Context, Unit> content;

    public ComposeContentHolder(Function2<? super ContentScope, ? super Context, Unit> content) {
        this.content = content;
        // The lambda captures this instead of the current callback, so later changes to content
        // take effect.
        delegate(new CallbackNode(scope -> renderContent(this, scope)));
    }

    public static final Unit renderContent(ComposeContentHolder h, ContentScope composeScope) {
        Function2<? super ContentScope, ? super Context, Unit> content = h.content;
        Context context = CompositionLocalReader.readCompositionLocal(h, AndroidCompositionLocals_androidKt.ug());
        content.invoke(composeScope, context);

        return Unit.INSTANCE;
    }

    public final void setContent(Function2<? super ContentScope, ? super Context, Unit> content) {

        this.content = content;
    }

}

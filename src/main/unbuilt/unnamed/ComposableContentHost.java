/*
 * Host contract for installing composable content, each call taking a content function of a
 * compose context and an integer and returning a registration.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableContentHost extends ComposeHost {
    ContentRegistration setContent(Function2<? super ComposeContext, ? super Integer, ContentResult> content);

    ContentRegistration setContentWithFallback(Function2<? super ComposeContext, ? super Integer, ContentResult> content);
}

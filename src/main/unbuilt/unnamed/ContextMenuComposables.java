/*
 * Holds one composable lambda, created at class load with a fixed key and a false flag, that wraps
 * ContextMenuLambda's shared instance; the field and its getter expose it.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContextMenuComposables {

    public static Function3<ContextMenuColors, ComposeContext, Integer, UnitResult> contextMenuLambda =
            (Function3<ContextMenuColors, ComposeContext, Integer, UnitResult>) (Function3) ComposableLambdas.create(-355168742, false, ContextMenuLambda.instance);

    public final Function3<ContextMenuColors, ComposeContext, Integer, UnitResult> getContextMenuLambda() {
        return contextMenuLambda;
    }

    public static final ContextMenuComposables instance = new ContextMenuComposables();
}

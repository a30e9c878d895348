package unnamed;

/**
 * Util to read a composition local from an attached modifier node.
 */
public final class CompositionLocalReader {
    public static final <T> T readCompositionLocal(ModifierNode $this$readCompositionLocal, CompositionLocalKey<T> local) {
        // Reading from a detached node fails, since no owner can be resolved for its locals.
        if (!$this$readCompositionLocal.getNode().isAttached()) {
            ComposeChecks.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }

        return ModifierOwnerResolver.resolveOwner($this$readCompositionLocal).getLocals().read(local);
    }
}

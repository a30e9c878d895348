/*
 * Shared stateless ResetAction whose reset only calls resetState on the given component.
 */
package unnamed;

public final class LifecycleResetter implements ResetAction {

    public static final LifecycleResetter INSTANCE = new LifecycleResetter();

    @Override
    public void reset(ResettableComponent lifecycleOwner) {
        lifecycleOwner.resetState();
    }
}

package unnamed;

/**
 * Builds the wrapped factory's drawable with the given state set on the context,
 * then restores the previous state.
 */
public class ScopedWrapper extends SpriteFactory {
    public int stateValue;
    public SpriteFactory inner;

    public ScopedWrapper(int stateValue, SpriteFactory inner) {
        this.stateValue = stateValue;
        this.inner = inner;
    }

    @Override
    public BaseDrawable createDrawable(Context2 context) {
        // Saves the current state so nested wrappers each restore their caller's value. If inner
        // throws, the state is not restored.
        int stack = context.getState();
        context.setState(stateValue);
        BaseDrawable result = inner.createDrawable(context);
        context.setState(stack);
        return result;
    }
}

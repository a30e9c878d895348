package unnamed;

/**
 * Final and without members, so it can be neither extended nor given state.
 */
public final class EmptyPlaceholder {
    //an empty class
}

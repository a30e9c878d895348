package unnamed;

/**
 * Holds no state or behavior.
 */
public final class Placeholder {
}

package unnamed;

/**
 * Gives callers a single int through getNumber.
 */
public interface NumberProvider {
    int getNumber();
}

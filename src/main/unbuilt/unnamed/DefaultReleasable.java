/*
 * Implements Releasable without declaring any members of its own.
 */
package unnamed;

public final class DefaultReleasable implements Releasable {
}

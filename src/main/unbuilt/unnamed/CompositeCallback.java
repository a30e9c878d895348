/*
 * Single interface combining the primary and secondary callback contracts.
 */
package unnamed;

public interface CompositeCallback extends PrimaryCallback, SecondaryCallback {
}

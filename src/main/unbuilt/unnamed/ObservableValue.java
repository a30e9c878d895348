/*
 * Subtype of ValueProvider that declares no members of its own.
 */
package unnamed;

public interface ObservableValue<T> extends ValueProvider<T> {}

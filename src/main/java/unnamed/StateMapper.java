/*
 * Declares a generic interface with input and output type parameters and no methods.
 */
package unnamed;

public interface StateMapper<Input, Output> {

}

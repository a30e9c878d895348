/*
 * Single-method interface that builds an AuthResult from a UseCaseBase and may throw
 * IllegalStateException.
 */
package unnamed;

public interface ResultFactory {

    AuthResult create(UseCaseBase useCase) throws IllegalStateException;
}

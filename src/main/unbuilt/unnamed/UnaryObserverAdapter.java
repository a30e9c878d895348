/*
 * Declares no members of its own and only implements io.grpc.stub.ub.ua over Object.
 */
package unnamed;

public class UnaryObserverAdapter implements io.grpc.stub.ub.ua<Object> {
}

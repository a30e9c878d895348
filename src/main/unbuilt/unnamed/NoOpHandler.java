/*
 * A handler that passes every invocation straight on with proceed and finds no handler for any
 * class name.
 */
package unnamed;

public class NoOpHandler extends HandlerRegistry {
    @Override
    public void handle(OutputContext outputContext, HandlerChain methodInvocation) {
        methodInvocation.proceed();
    }

    @Override
    public ClassHandler findHandler(String klassName) {
        return null;
    }
}

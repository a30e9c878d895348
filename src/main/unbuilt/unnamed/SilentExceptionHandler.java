/*
 * An ExceptionHandlerBase whose handleException returns false for every throwable.
 */
package unnamed;

public final class SilentExceptionHandler extends ExceptionHandlerBase {
    @Override
    public boolean handleException(Throwable cause) {
        return false;
    }

    public SilentExceptionHandler(kotlinx.coroutines.uh parent) {
        super(parent);
    }
}

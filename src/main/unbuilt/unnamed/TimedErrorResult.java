/*
 * Error result that adds an error code, a long detail value and a timeout string to the code and
 * message kept by ErrorResult; every field is fixed at construction.
 */
package unnamed;

public final class TimedErrorResult extends ErrorResult {
    public final int errorCode;
    public final long detail;
    public final String timeoutSeconds;

    public TimedErrorResult(int code, String message, int errorCode, long detail, String timeoutSeconds) {
        super(code, message);
        this.errorCode = errorCode;
        this.detail = detail;
        this.timeoutSeconds = timeoutSeconds;
    }
}

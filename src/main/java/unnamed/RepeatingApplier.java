package unnamed;

public final class RepeatingApplier {
    // Applies the function, feeding the reducer's result back in until it is null or the attempts run out.
    public static <TInput, TResult, TException extends Throwable> TResult applyUntilNull(int attempts, TInput input, com.google.android.datatransport.runtime.retries.Function<TInput, TResult, TException> throwingFunction, com.google.android.datatransport.runtime.retries.RetryStrategy<TInput, TResult> resultReducer) throws TException {
        // With attempts below 1, the function runs exactly once and the reducer is never called.
        if (attempts < 1) {
            return throwingFunction.apply(input);
        }
        TResult apply;
        do {
            apply = throwingFunction.apply(input);
            input = resultReducer.shouldRetry(input, apply);
        } while (input != null && --attempts >= 1);
        return apply;
    }
}

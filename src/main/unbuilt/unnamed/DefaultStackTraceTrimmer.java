package unnamed;

/** {@link StackTraceTrimmer} which chooses the most relevant stack trace elements. */
public class DefaultStackTraceTrimmer implements StackTraceTrimmer {
    /**
     * Must not be negative: a negative value makes trim fail when it allocates the result array.
     */
    public final int maxDepth;

    /** Creates an instance with a given {@code maxDepth}. */
    public DefaultStackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        int stackTraceLength = stackTrace.length;
        if (stackTraceLength <= maxDepth) {
            // Short traces come back as the same array, not a copy.
            return stackTrace;
        }

        // With maxDepth 5 and 10 elements, head is 2 and tail 3, so elements 0-2 and 8-9 are kept.
        // An odd depth gives the extra slot to the front.
        int head = maxDepth / 2;
        int tail = maxDepth - head;

        StackTraceElement[] newStackTrace = new StackTraceElement[maxDepth];
        System.arraycopy(stackTrace, 0, newStackTrace, 0, tail);
        System.arraycopy(
                stackTrace, stackTrace.length - head, newStackTrace, tail, head);
        return newStackTrace;
    }
}

package unnamed;

/**
 * Runs the filters one after another until the trace fits maxDepth, then trims what is left.
 */
public class ChainedStackTraceFilter implements StackTraceFilter {

    public final StackTraceFilter[] filters;
    public final StackTrimmer trimmer;
    public final int maxDepth;

    public ChainedStackTraceFilter(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.trimmer = new StackTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] trace) {
        // A trace that already fits is returned unchanged.
        if (trace.length <= this.maxDepth) {
            return trace;
        }

        StackTraceElement[] result = trace;

        // apply each filter to the original trace until one meets the max depth
        for (StackTraceFilter f : filters) {
            if (result.length <= this.maxDepth) {
                break;
            }

            // Every filter receives the original trace, so only the last result that ran counts.
            result = f.filter(trace);
        }

        // if the result is still nonconformant with the max size, trim it
        if (result.length > this.maxDepth) {
            // Trimming runs only when no filter brought the trace down to maxDepth.
            result = trimmer.trim(result);
        }

        return result;
    }

}

package unnamed;

import java.util.Arrays;

/**
 * Holds the trace id, span id and trace options of a span, together with its trace state.
 * Equality and hashing use the trace id, span id and trace options only.
 */
public final class TraceSpanContext {

    /**
     * Shared empty trace state used by INVALID.
     */
    public static final BoundedList EMPTY_TRACE_STATE = BoundedList.builder().build();

    /**
     * Sentinel context made of invalid ids and default options.
     */
    public static final TraceSpanContext INVALID =
            new TraceSpanContext(TraceIdValue.INVALID, SpanIdValue.INVALID,
                    SpanOptions.DEFAULT, EMPTY_TRACE_STATE);

    public final TraceIdValue traceId;
    public final SpanIdValue spanId;
    public final SpanOptions traceOptions;
    /**
     * Kept but excluded from equals, hashCode and toString.
     */
    public final BoundedList traceState;

    /**
     * Creates a new {@code TraceSpanContext} from the given field values.
     *
     * @param traceId      the trace identifier of the span context.
     * @param spanId       the span identifier of the span context.
     * @param traceOptions the trace options for the span context.
     * @param traceState   context specific system configuration carrier for the span context.
     */
    public TraceSpanContext(
            TraceIdValue traceId, SpanIdValue spanId,
            SpanOptions traceOptions, BoundedList traceState) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceOptions = traceOptions;
        this.traceState = traceState;
    }

    /**
     * Returns the {@code spanId} associated with this {@code TraceSpanContext}.
     *
     * @return the {@code spanId} associated with this {@code TraceSpanContext}.
     */
    public SpanIdValue getSpanId() {
        return spanId;
    }

    /**
     * Returns the {@code traceId} associated with this {@code TraceSpanContext}.
     *
     * @return the {@code traceId} associated with this {@code TraceSpanContext}.
     */
    public TraceIdValue getTraceId() {
        return traceId;
    }

    /**
     * The current trace options associated with this {@code TraceSpanContext}.
     *
     * @return the current trace options associated with this {@code TraceSpanContext}.
     */
    public SpanOptions getTraceOptions() {
        return traceOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TraceSpanContext)) {
            return false;
        }
        TraceSpanContext that = (TraceSpanContext) o;
        // Two contexts differing only in trace state are equal; fields are assumed non-null.
        return (this.traceId.equals(that.traceId))
                && (this.spanId.equals(that.spanId))
                && (this.traceOptions.equals(that.traceOptions));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping the two consistent.
        return Arrays.hashCode(
                new Object[]{traceId, spanId, traceOptions});
    }

    @Override
    public String toString() {
        // Trace state is left out of the text form.
        return "SpanContext{"
                + "traceId=" + traceId + ", "
                + "spanId=" + spanId + ", "
                + "traceOptions=" + traceOptions
                + "}";
    }

}

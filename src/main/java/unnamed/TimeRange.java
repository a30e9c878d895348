/*
 * Immutable pair of long start and end values, built directly or through a Builder whose unset
 * fields default to zero; the getters carry protobuf field tags 1 and 2.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public final class TimeRange {
    /**
     * Both fields are 0, since the builder is used with no setters.
     */
    public static final TimeRange EMPTY = new Builder().build();

    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The tag numbers identify fields to the Firebase protobuf encoder; changing them changes the
     * encoded form.
     */
    @Protobuf(tag = 1)
    public long getStart() {
        return start;
    }

    @Protobuf(tag = 2)
    public long getEnd() {
        return end;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public long start = 0L;
        public long end = 0L;

        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }

        public TimeRange build() {
            return new TimeRange(start, end);
        }
    }
}

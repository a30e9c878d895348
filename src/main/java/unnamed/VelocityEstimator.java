/*
 * Estimates the speed of a one-dimensional pointer from timestamped positions kept in a 20-slot
 * ring buffer. addSample advances head and writes the newest sample there. estimateVelocity walks
 * back from head over the recent, closely spaced run of samples and returns units per second. Two
 * samples give a plain slope. Three or more feed an energy-style accumulator that applyCurve turns
 * back into a velocity.
 */
package unnamed;

import java.util.Arrays;

public class VelocityEstimator {
    private static final int HISTORY_SIZE = 20;
    /**
     * Samples older than this, measured from the newest sample, are left out.
     */
    private static final int ASSUME_POINTER_MOVE_STOPPED_MILLIS = 100;
    /**
     * A gap longer than this between neighbouring samples ends the run being used.
     */
    private static final int HORIZON_MS = 40;
    /**
     * Long.MIN_VALUE marks a slot that has never been written.
     */
    public long[] timestamps;
    public float[] positions;
    /**
     * Slot of the newest sample. It is advanced before each write, so the first sample lands in
     * slot 1.
     */
    public int head;

    public VelocityEstimator() {
        timestamps = new long[HISTORY_SIZE];
        positions = new float[HISTORY_SIZE];
        head = 0;
        Arrays.fill(timestamps, Long.MIN_VALUE);
    }

    public void addSample(long timestampMillis, float position) {
        head = (head + 1) % HISTORY_SIZE;
        timestamps[head] = timestampMillis;
        positions[head] = position;
    }

    public float estimateVelocity() {
        // Slot 0 is first written by the twentieth sample, which also moves head back to 0. So
        // this holds only before any sample has been added.
        if (head == 0 && timestamps[head] == Long.MIN_VALUE) {
            return 0f;
        }

        int index = head;
        int numTouchEvents = 0;
        long previousSampleTime = timestamps[head];

        // Walk back while samples are recent and close together in time.
        for (int i = 0; i < HISTORY_SIZE; i++) {
            final long timestamp = timestamps[index];
            if (timestamp == Long.MIN_VALUE) {
                break;
            }
            // The head sample itself passes with duration 0 and is counted first.
            float duration = Math.abs(timestamp - previousSampleTime);
            if (timestamps[head] - timestamp > ASSUME_POINTER_MOVE_STOPPED_MILLIS ||
                    duration > HORIZON_MS) {
                break;
            }
            previousSampleTime = timestamp;
            // Wraps from slot 0 back to slot 19.
            if (index == 0) {
                index = HISTORY_SIZE;
            }
            index--;
            numTouchEvents++;
        }

        float velocity = 0;
        if (numTouchEvents > 1) {
            int startIndex;
            int endIndex;
            if (numTouchEvents == 2) {
                // Slope of the last two samples in units per millisecond; for example, 5 units in
                // 10 ms gives 0.5.
                startIndex = head == 0 ? HISTORY_SIZE - 1 : head - 1;
                endIndex = head;
                long dur = timestamps[endIndex] - timestamps[startIndex];
                if (dur == 0) {
                    return 0f;
                }
                velocity = ((positions[endIndex] - positions[startIndex]) / dur);

            } else {
                float accumulatedUpdate = 0f;
                // Oldest slot of the run; adding HISTORY_SIZE keeps the modulo operand
                // non-negative. endIndex is one past head, so the loop stops right after the
                // newest sample.
                startIndex = (head - numTouchEvents + 1 + HISTORY_SIZE) % HISTORY_SIZE;
                endIndex = (head + 1 + HISTORY_SIZE) % HISTORY_SIZE;

                long previousTimestamp = timestamps[startIndex];
                float previousPosition = positions[startIndex];

                int i = (startIndex + 1) % HISTORY_SIZE;
                while (i != endIndex) {
                    long timestamp = timestamps[i];
                    float dur = timestamp - previousTimestamp;

                    if (dur != 0) {
                        final float position = positions[i];
                        float absVelocity = applyCurve(accumulatedUpdate);

                        // The distance travelled.
                        float delta = (position - previousPosition);
                        // The velocity of the last movement.
                        float velocityPrevious = delta / dur;
                        accumulatedUpdate += ((velocityPrevious - absVelocity) * Math.abs(velocityPrevious));
                        if (i == (startIndex + 1) % HISTORY_SIZE) {
                            // The first segment counts half. For samples at 0, 10 and 20 ms with
                            // positions 0, 10 and 20, the first segment gives 1, which is halved
                            // to 0.5. The second segment adds (1 - applyCurve(0.5)) * 1 = 0. The
                            // result is applyCurve(0.5) = 1 unit/ms, so the method returns 1000.
                            accumulatedUpdate = accumulatedUpdate * 0.5f;
                        }

                        previousPosition = position;
                        previousTimestamp = timestamp;
                    }
                    i = (i + 1) % HISTORY_SIZE;
                }
                velocity = applyCurve(accumulatedUpdate);
            }
        }
        // Converts units per millisecond into units per second.
        return velocity * 1000;
    }

    /**
     * Maps a to sign(a) * sqrt(2|a|), the inverse of v * |v| / 2; for example, 0.5 becomes 1 and
     * -8 becomes -4.
     */
    public final float applyCurve(float absVelocity) {
        double absDistance = Math.abs(absVelocity) * 2.0f;
        return (float) (Math.signum(absVelocity) * Math.sqrt(absDistance));
    }


}

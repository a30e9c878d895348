/*
 * Gives wall-clock microseconds by multiplying the current milliseconds by 1000, so the last three
 * digits are always zero.
 */
package unnamed;

public final class MicrosClock implements TimeSource {
    public static final MicrosClock INSTANCE = new MicrosClock();

    @Override // unnamed.TimeSource
    public long micros() {
        return System.currentTimeMillis() * 1000L;
    }
}

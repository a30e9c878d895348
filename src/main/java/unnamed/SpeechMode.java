/*
 * Fixed speech mode constants, each with a numeric code and flags for streaming support and
 * network need.
 */
package unnamed;

public class SpeechMode {
    public static final SpeechMode DEFAULT = new SpeechMode(0, true, false);
    @Deprecated
    public static final SpeechMode LEGACY = new SpeechMode(1, true, true);
    public static final SpeechMode OFFLINE = new SpeechMode(2, false, false);
    public static final SpeechMode ONLINE = new SpeechMode(3, true, false);
    public static final SpeechMode HYBRID  = new SpeechMode(4, true, false);

    /**
     * Ordered so that VALUES[code] returns the constant with that code for codes 0 to 4. DEFAULT,
     * ONLINE and HYBRID have identical flags, so only code or identity tells them apart.
     */
    public static final SpeechMode[] VALUES = {
            DEFAULT,
            LEGACY,
            OFFLINE,
            ONLINE,
            HYBRID
    };

    public final int code;
    public final boolean supportsStreaming;
    public final boolean requiresNetwork;

    public SpeechMode(int code, boolean supportsStreaming, boolean requiresNetwork) {
        this.code = code;
        this.supportsStreaming = supportsStreaming;
        this.requiresNetwork = requiresNetwork;
    }

}

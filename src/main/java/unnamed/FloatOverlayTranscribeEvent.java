package unnamed;

/**
 * Posted on the event bus about the floating transcription window: its type says what happened
 * (3 leave the float session, 6 app to background, 7 app to foreground, 8 configuration change;
 * 1, 2, 4 and 5 user actions).
 */
public class FloatOverlayTranscribeEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

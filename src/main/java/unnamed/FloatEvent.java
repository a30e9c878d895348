package unnamed;

/**
 * Posted on EventBus2 when the floating overlay is switched from the dashboard; mode 3 is sent
 * when the overlay was switched off.
 */
public class FloatEvent {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

/*
 * Turns state-change callbacks into a single callback that fires only for the event value
 * Integer.MAX_VALUE. Every other event value is ignored.
 */
package unnamed;

public abstract class TerminalEventListener implements StateListener2 {

    @Override
    public final void onStateChanged(CaptureListener state, int event) {
        if (event == Integer.MAX_VALUE) {
            onTerminalEvent(state);
        }
    }

    public abstract void onTerminalEvent(CaptureListener state);
}

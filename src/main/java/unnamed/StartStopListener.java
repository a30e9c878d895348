/*
 * Declares two callbacks, onStart and onStop, that every implementer must provide.
 */
package unnamed;

public interface StartStopListener {
    void onStart();

    void onStop();
}

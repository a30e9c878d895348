/*
 * A Listener whose onEvent ignores the int it receives.
 */
package unnamed;

public final class NoOpListener implements Listener {
    @Override
    public void onEvent(int arg) {
    }
}

/*
 * Adds a single onInput callback, taking a ComposeInputEvent, to ub_2.
 */
package unnamed;

public interface ComposeInputHandler extends androidx.compose.ui.ub.ub_2 {
    void onInput(final ComposeInputEvent event);
}

/*
 * Stops the listener, runs block, then restarts it; a block that throws skips the restart.
 */
package unnamed

internal inline fun StartStopListener.runInSession(block: () -> Unit) {
    onStop()
    block()
    onStart()
}

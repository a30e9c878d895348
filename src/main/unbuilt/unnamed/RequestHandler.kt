/*
 * Sealed base whose subclasses each process a ComposeApplier and may return any value.
 */
package unnamed

internal sealed class RequestHandler {
    abstract fun process(applier: ComposeApplier): Any?
}

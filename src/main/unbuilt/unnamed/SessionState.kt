/*
 * Two singleton session states, Idle and Active, under one sealed BaseState subtype.
 */
package unnamed

sealed class SessionState : BaseState() {
    object Idle : SessionState()
    object Active : SessionState()
}

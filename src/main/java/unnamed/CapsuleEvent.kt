package unnamed

/** Posted on EventBus when the page-translation capsule is used; [type] 5 is a tap on it. */
class CapsuleEvent {
    var type: Int = 0
}

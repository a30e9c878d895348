package unnamed

/** Posted on the EventBus when the user agrees in [SecurityPolicyDialog]. */
class SecurityEvent

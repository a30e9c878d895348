package unnamed

/** The Application's paid state as the overlay asks for it: StatusFlags, which App implements through ResourceHost. */
typealias SubscriptionProvider = StatusFlags

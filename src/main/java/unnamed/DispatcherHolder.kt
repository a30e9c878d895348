package unnamed

/** The app's coroutine dispatchers [qw2], under the name the network check uses. */
typealias DispatcherHolder = qw2

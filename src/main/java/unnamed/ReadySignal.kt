package unnamed

/** The app's start-up readiness (privacy accepted, start-up work may run): [AppInitState]. */
typealias ReadySignal = AppInitState

package unnamed

/** greenrobot's EventBus under the name these files import. */
typealias EventBus = org.greenrobot.eventbus.EventBus

package unnamed

/** greenrobot's EventBus under the name these files import. */
typealias EventHub = org.greenrobot.eventbus.EventBus

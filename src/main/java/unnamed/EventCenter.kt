package unnamed

/** greenrobot's EventBus under the name the floating menu imports. */
typealias EventCenter = org.greenrobot.eventbus.EventBus

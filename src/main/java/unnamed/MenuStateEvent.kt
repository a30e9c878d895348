package unnamed

/** Posted on the app's event bus when a screen changes the floating menu's state; type is the new state. */
class MenuStateEvent {
    var type: Int = 0
}

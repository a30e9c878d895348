package unnamed

/** The keyboard-visibility listener handle, under the name AgentCameraActivity imports. */
typealias Unregistrar = net.yslibrary.android.keyboardvisibilityevent.Unregistrar

package unnamed

import android.content.Context

/** [DeviceKeyMonitor] under the name the app start uses, with its own listener type. */
class HomeKeyWatcher(context: Context, listener: Listener) : DeviceKeyMonitor(context, listener) {
    interface Listener : DeviceKeyMonitor.Listener
}

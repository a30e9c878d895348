/*
 * Groups the battery-charging, battery-not-low, network-state and storage-not-low trackers, each
 * built by default from the application context and the given task executor; @JvmOverloads lets
 * Java callers omit trailing trackers.
 */
package unnamed

import android.content.Context

class ConstraintTrackers @JvmOverloads constructor(
    val context: Context,
    taskExecutor: TaskExecutor4,
    val batteryChargingTracker: Tracker<Boolean> =
        BatteryChargingTracker(context.applicationContext, taskExecutor),
    val batteryNotLowTracker: BatteryNotLowTracker =
        BatteryNotLowTracker(context.applicationContext, taskExecutor),
    val networkStateTracker: Tracker<NetworkState> =
        NetworkStateTrackerFactory.create(context.applicationContext, taskExecutor),
    val storageNotLowTracker: Tracker<Boolean> =
        StorageNotLowTracker(context.applicationContext, taskExecutor)
)

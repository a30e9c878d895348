/*
 * WorkManager constraint controller for work that needs an unmetered network, treating temporarily
 * unmetered the same way from API 30.
 */
package unnamed

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.BaseConstraintController

internal class NetworkUnmeteredController(tracker: Tracker<NetworkState>) :
    BaseConstraintController<NetworkState>(tracker) {
    override val reason: kotlin.Int = 7

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val type = workSpec.constraints.requiredNetworkType
        return (type == NetworkType.UNMETERED) ||
            ((Build.VERSION.SDK_INT >= 30) && (type == NetworkType.TEMPORARILY_UNMETERED))
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Work stays blocked while offline or on a metered connection; a connected, unmetered
        // network clears it.
        return !value.isConnected || value.isMetered
    }
}

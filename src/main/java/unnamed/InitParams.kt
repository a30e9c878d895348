/*
 * Holds the Application passed along as initialization parameters.
 */
package unnamed

import android.app.Application

internal data class InitParams(
    val app: Application
)

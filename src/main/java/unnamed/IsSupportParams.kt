/*
 * Wraps a single Android Context as one immutable data-class parameter value.
 */
package unnamed

import android.content.Context

data class IsSupportParams(
    val context: Context,
)

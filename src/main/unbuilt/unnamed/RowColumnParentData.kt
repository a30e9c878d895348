/*
 * Per-child layout data: weight, fill flag, optional cross-axis alignment and flow data.
 */
package unnamed

data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null,
    val flowLayoutData: FlowLayoutData? = null,
)

package unnamed

import com.lormetia.translatf.R

/**
 * A human translation order's status as the order service gives it, mapped to its icon and title.
 * The codes are this app's reading of the service (no first-commit source names them): 2 is a
 * completed order (its translation can be opened), 3 a canceled one, anything else is in progress.
 */
object IconResourceMapper {
    private const val STATUS_COMPLETED = 2
    private const val STATUS_CANCELED = 3

    fun isOrderCompleted(status: Int): Boolean = status == STATUS_COMPLETED

    fun stateIconRes(status: Int): Int = when (status) {
        STATUS_COMPLETED -> R.drawable.ic_order_state_complete
        STATUS_CANCELED -> R.drawable.ic_order_state_canceled
        else -> R.drawable.ic_order_state_processing
    }

    fun stateTitleRes(status: Int): Int = when (status) {
        STATUS_COMPLETED -> R.string.order_complete
        STATUS_CANCELED -> R.string.order_canceled
        else -> R.string.order_processing
    }
}

package unnamed

/**
 * The paid state of the user. StatusFlags asks the same: isEnabled is a subscription user,
 * isVisible a VIP.
 */
interface ResourceHost : StatusFlags {
    fun isVip(): Boolean

    fun isSubscribed(): Boolean

    override fun isEnabled(): Boolean = isSubscribed()

    override fun isVisible(): Boolean = isVip()
}

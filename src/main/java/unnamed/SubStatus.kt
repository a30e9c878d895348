package unnamed

/**
 * The signed-in account's subscription state as the account service last received it: active
 * only for a VIP account (a pending purchase is not one).
 */
object SubStatus {
    fun isActive(): Boolean = ServiceLocator.get(AccountService::class.java)?.isVipUser() == true
}

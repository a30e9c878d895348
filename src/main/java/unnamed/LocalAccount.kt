package unnamed

/** The account stored on this device, as the subscription checks read it. */
object LocalAccount {
    private val account: AccountService? get() = ServiceLocator.get(AccountService::class.java)

    fun isLoggedIn(): Boolean = account?.isLogin() ?: false

    /** The VIP state stored with the local account; false with no account. */
    fun isLocalSubscribed(): Boolean = account?.isVipUser() ?: false
}

package unnamed

/** Reaches the registered [AccountService] (see [AccountManager]). */
object AccountHelper {
    @JvmStatic
    fun getAccountService(): AccountService? = AccountManager.getAccountService()

    @JvmStatic
    fun getAccount(): AccountService? = AccountManager.getAccountService()
}

package unnamed

/** Reaches the registered [AccountService] (see [AccountManager]). */
object AccountServiceProvider {
    @JvmStatic
    fun getAccountService(): AccountService? = AccountManager.getAccountService()
}

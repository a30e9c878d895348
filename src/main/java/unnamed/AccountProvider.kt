package unnamed

/** Reaches the registered [AccountService] (see [AccountManager]). */
object AccountProvider {
    @JvmStatic
    fun getAccountService(): AccountService? = AccountManager.getAccountService()
}

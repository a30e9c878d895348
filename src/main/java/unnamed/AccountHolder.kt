package unnamed

/** Reaches the registered [AccountService] (see [AccountManager]). */
object AccountHolder {
    @JvmStatic
    fun getAccountService(): AccountService? = AccountManager.getAccountService()
}

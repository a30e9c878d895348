package unnamed

/**
 * Reaches the registered [AccountService]; null until AccountInitializer has registered it.
 */
object AccountManager {

    @get:JvmName("currentInstance")
    val instance: AccountManager
        get() = this

    @JvmStatic
    fun getInstance(): AccountManager = this

    @get:JvmName("currentAccountService")
    val accountService: AccountService?
        get() = getAccountService()

    @JvmStatic
    fun getAccountService(): AccountService? = ServiceLocator.get(AccountService::class.java)
}

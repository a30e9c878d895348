package unnamed

/** The signed-in user's token, empty when nobody is signed in. */
object TokenProvider {
    fun getToken(): String = ServiceLocator.get(AccountService::class.java)?.getUserInfo()?.token ?: ""
}

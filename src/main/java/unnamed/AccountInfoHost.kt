package unnamed

/** What the application tells the translation code about the signed-in user. */
interface AccountInfoHost {
    fun getToken(): String

    fun getAccountUserId(): String
}

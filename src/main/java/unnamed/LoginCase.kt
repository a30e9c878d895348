package unnamed

import android.content.Context

/** Sign-in with the device's own (OS) account. */
interface LoginCase {
    /** True once the account service has been set up by [init]. */
    fun isPalmReady(): Boolean

    fun login(context: Context, loginOsParam: LoginOsParam, loginCallback: LoginCallback?)

    suspend fun init(context: Context)

    fun isOsAccountSupported(): Boolean

    /** The account type of the signed-in service; empty before [init]. */
    fun getAccountType(): String
}

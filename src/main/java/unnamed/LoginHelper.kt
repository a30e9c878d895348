package unnamed

import android.app.Activity
import com.lormetia.lib.base.manager.RouterManager

/**
 * The signed-in state for screens that only ask: the account service, whether a user is signed
 * in, the login screen, and listeners that hear of a login (kept by [GoogleLoginHelper], which
 * reports it).
 */
object LoginHelper {

    interface LoginListener : GoogleLoginHelper.LoginListener

    @JvmStatic
    val accountService: AccountService?
        get() = ServiceLocator.get(AccountService::class.java)

    @JvmStatic
    fun isLoggedIn(): Boolean = accountService?.isLogin() == true

    @JvmStatic
    fun isNotLoggedIn(): Boolean = !isLoggedIn()

    /** Opens the login screen; requestCode is kept for callers that pass one. */
    @JvmStatic
    fun launchLogin(activity: Activity, requestCode: Int = 0) {
        RouterManager.openLogin(activity)
    }

    @JvmStatic
    fun addLoginListener(listener: GoogleLoginHelper.LoginListener): Boolean = GoogleLoginHelper.addListener(listener)

    @JvmStatic
    fun removeLoginListener(listener: GoogleLoginHelper.LoginListener): Boolean = GoogleLoginHelper.removeListener(listener)
}

package unnamed

import android.content.Context
import com.lormetia.lib.base.manager.RouterManager

/** Leads a user without an account to the login page. */
object LoginGuide {
    fun showLogin(context: Context?) = RouterManager.openLogin(context)
}

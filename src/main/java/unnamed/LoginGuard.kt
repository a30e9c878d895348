package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Lets a screen go on only for a logged-in user; otherwise it opens the login page first. */
object LoginGuard {
    private const val MAIL_LOGIN = "com.lormetia.account.MailLoginActivity"

    /**
     * True when the user is logged in. Otherwise the login page is started through [launcher],
     * which gets RESULT_OK once the login finished, and false is returned.
     */
    fun requireLogin(activity: Activity, launcher: ActivityResultLauncher<Intent>): Boolean {
        if (LoginState.isLoggedIn()) {
            return true
        }
        launcher.launch(Intent().setClassName(activity, MAIL_LOGIN))
        return false
    }
}

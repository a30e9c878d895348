/*
 * Holds two login flags, with silent mode on and the automatic jump to the login page off by
 * default.
 */
package unnamed

data class LoginOsParam(
        val silentMode: Boolean = true,
        val autoJumpLoginPage: Boolean = false
)

package unnamed

/** The application's answer to whether the user holds a membership (an active subscription). */
interface MembershipProvider {
    fun hasMembership(): Boolean
}

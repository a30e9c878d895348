package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** ub() is a new [SupervisorJob], so one failing child does not cancel the scope. */
object lxb {
    @JvmStatic
    fun ub(): CompletableJob = SupervisorJob()
}

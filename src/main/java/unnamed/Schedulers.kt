package unnamed

import io.reactivex.Scheduler

/** RxJava's schedulers under the names the callers use: ub() is io(), as in qw2. */
object Schedulers {
    @JvmStatic
    fun io(): Scheduler = io.reactivex.schedulers.Schedulers.io()

    @JvmStatic
    fun ub(): Scheduler = io()
}

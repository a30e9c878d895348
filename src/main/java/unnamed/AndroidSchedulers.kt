package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The RxJava scheduler that runs work on Android's main thread. */
object AndroidSchedulers {
    private val main: Scheduler by lazy {
        val handler = Handler(Looper.getMainLooper())
        Schedulers.from { command -> handler.post(command) }
    }

    @JvmStatic
    fun mainThread(): Scheduler = main
}

package unnamed

import android.content.Context
import com.lormetia.translate.tool.getCurrentProcessName

/** Logs which process of the app is starting. */
object ProcessReporter {
    fun report(context: Context) {
        Logger2.logInfo(tag = "ProcessReporter", text = "process start: ${getCurrentProcessName(context)}")
    }
}

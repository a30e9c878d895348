package unnamed

import com.lormetia.translate.ui.tool.logDebug as debugLog
import com.lormetia.translate.ui.tool.printLog as toolPrintLog

/* The app's debug log under the names and argument orders some callers use; all write through ui.tool's log. */

fun printLog(tag: String? = null, msg: String?) {
    if (tag == null) toolPrintLog(msg) else toolPrintLog(msg, tag)
}

fun logD(tag: String, msg: String?) = debugLog(msg, tag)

fun Any.logD(tag: String, msg: String?) = debugLog(msg, tag)

fun logDebug(msg: String?, tag: String) = debugLog(msg, tag)

fun String?.logDebug() = debugLog(this)

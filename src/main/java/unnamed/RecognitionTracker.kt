/*
 * Maps numeric codes to analytics events sent through Analytics.logEvent, each carrying a single
 * key-value parameter. logClick reports a click and picks the type value from the code.
 * logRecognizeFailure reports a camera or gallery recognition failure and picks the errorcode
 * value from the throwable's class. Codes not listed in either method send nothing.
 */
package unnamed

import android.content.Context
import com.google.mlkit.common.MlKitException
import java.io.IOException

/**
 * 图片识别等相关埋点。
 */
object RecognitionTracker {

    /**
     * Codes 100, 401 and 400 send type 1, 3 and 5 to PT_lan_click. Any other code logs nothing.
     */
    fun logClick(context: Context, type: Int) {
        when (type) {
            100 -> {
                Analytics.logEvent(context, "PT_lan_click", "type", "1")
            }
            401 -> {
                Analytics.logEvent(context, "PT_lan_click", "type", "3")
            }
            400 -> {
                Analytics.logEvent(context, "PT_lan_click", "type", "5")
            }
        }
    }

    /**
     * Code 402 selects the camera event and 403 the gallery event. An MlKitException maps to
     * timeout, an IOException to network_problem, and anything else to recognize_fail. For
     * example, an IOException with code 403 logs PT_gallery_recognize_failure with errorcode
     * network_problem.
     */
    fun logRecognizeFailure(context: Context, type: Int, throwable: Throwable) {
        when (type) {
            402 -> {
                when (throwable) {
                    is MlKitException -> {
                        Analytics.logEvent(
                            context,
                            "PT_camera_recognize_failure",
                            "errorcode",
                            "timeout"
                        )
                    }
                    is IOException -> {
                        Analytics.logEvent(
                            context,
                            "PT_camera_recognize_failure",
                            "errorcode",
                            "network_problem"
                        )
                    }
                    else -> {
                        Analytics.logEvent(
                            context,
                            "PT_camera_recognize_failure",
                            "errorcode",
                            "recognize_fail"
                        )
                    }
                }
            }
            403 -> {
                when (throwable) {
                    is MlKitException -> {
                        Analytics.logEvent(
                            context,
                            "PT_gallery_recognize_failure",
                            "errorcode",
                            "timeout"
                        )
                    }
                    is IOException -> {
                        Analytics.logEvent(
                            context,
                            "PT_gallery_recognize_failure",
                            "errorcode",
                            "network_problem"
                        )
                    }
                    else -> {
                        Analytics.logEvent(
                            context,
                            "PT_gallery_recognize_failure",
                            "errorcode",
                            "recognize_fail"
                        )
                    }
                }
            }
        }
    }

}

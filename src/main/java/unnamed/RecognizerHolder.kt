/*
 * Builds text recognizers; the mixed one reuses a FirebaseRecognizer cached in the companion,
 * while the other two factories build a new instance on every call.
 */
package unnamed

import android.content.Context
import com.fenrivio.textrecognize.FirebaseRecognizer
import com.fenrivio.textrecognize.MixOcrRecognizer
import com.fenrivio.textrecognize.ServerRecognizer

class RecognizerHolder {

    companion object {
        /**
         * Set by the first createMixOcrRecognizer call and not reset here, so later flagServer and
         * enableDetail values don't reach it.
         */
        var recognizer: FirebaseRecognizer? = null

        fun createMixOcrRecognizer(
            context: Context,
            flagServer: RecognizerOptions? = null,
            enableDetail: Boolean = true
        ): MixOcrRecognizer {
            if (recognizer == null) {
                recognizer = FirebaseRecognizer(context, flagServer, enableDetail)
            }
            // The fallback builds an uncached recognizer only if recognizer became null after the
            // check.
            return MixOcrRecognizer(recognizer ?: FirebaseRecognizer(context, flagServer, enableDetail), ServerRecognizer(context))
        }

        fun createFirebaseRecognizer(context: Context, enableDetail: Boolean = true): FirebaseRecognizer {
            return FirebaseRecognizer(context, translateEnabled = enableDetail)
        }

        fun createServerRecognizer(context: Context): OcrRecognizer {
            return ServerRecognizer(context)
        }
    }
}

/*
 * Picks the speech-recognition engine for a numeric type code after logging it: codes 101 and 102
 * get a GMSASREngineWrapper, and every other code falls back to OfflineASREngineWrapper.
 */
package unnamed

import com.fenrivio.endspeech2text.asr.GMSASREngineWrapper
import com.fenrivio.endspeech2text.asr.OfflineASREngineWrapper
import com.lormetia.translate.ui.tool.printLog

class OfflineAsrEngineFactory {

    companion object {
        fun createEngine(type: Int): AsrEngineBase {
            printLog("OfflineASREngineFactory type:$type", "dev_OfflineASREngineFactory")
            return when (type) {
                101, 102 -> {
                    GMSASREngineWrapper()
                }
                else -> {
                    OfflineASREngineWrapper()
                }
            }
        }
    }
}

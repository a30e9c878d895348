package unnamed

import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo

/**
 * Told by AudioInfoProvider about its requests for the transcription time products and the
 * user's usage time. Each method does nothing unless a listener overrides it.
 */
interface AudioInfoListener {
    fun onRequestStarted() {}

    fun onProductsUpdated(list: List<AudioProduct>) {}

    fun onRequestFinished() {}

    fun onUsageTimeUpdated(timeInfo: TranscribeUsageTimeInfo) {}
}

package unnamed

import android.widget.ImageView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

/**
 * The play button of a conversation history row: start, replay and stop, each answering whether
 * the tap was handled; a cancelled play animation is left to the layout unless overridden.
 */
interface ChatHistoryPlayCallback {
    fun onStartPlay(imageView: ImageView): Boolean

    suspend fun onReplay(imageView: ImageView): Boolean

    fun onStopPlay(imageView: ImageView): Boolean

    fun onAnimCancel(layout: HiAudioPlayAnimLayout): Boolean = false
}

/*
 * Defaults here all refuse: play, stop and audio-play checks return false, and the suspending
 * animate returns false.
 */
package unnamed

import android.widget.ImageView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

interface AnimationController {
    fun canPlay(imageView: ImageView) = false
    fun canStop(imageView: ImageView) = false
    suspend fun animate(view: ImageView): Boolean {
        return false
    }
    fun canPlayAudio(animeView: HiAudioPlayAnimLayout) = false
}

package unnamed

import android.widget.ImageView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

/**
 * The taps of the long-press menu (LongPressMenu): each answers whether it handled the tap; the
 * menu closes when it did not. The play tap is left unhandled unless overridden.
 */
interface LongPressMenuListener {
    fun clickCopyIcon(imageView: ImageView): Boolean

    suspend fun clickFavoritesIcon(view: ImageView): Boolean

    fun clickShareIcon(imageView: ImageView): Boolean

    fun clickPlayIcon(animeView: HiAudioPlayAnimLayout): Boolean = false
}

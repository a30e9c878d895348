package unnamed

import android.widget.ImageView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

/** Sets up the favourite and play icons of the long-press menu for the item it opens on. */
interface IconStyler {
    fun styleFavorite(imageView: ImageView)

    fun stylePlay(animView: HiAudioPlayAnimLayout)
}

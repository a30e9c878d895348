/*
 * Builds one device guide page on request and publishes it through LiveData. loadGuide picks an
 * image and two localized strings by page index and wraps them with that index in a
 * DeviceGuideBean. It then posts the bean to the private mutable holder, which the read-only guide
 * property exposes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.fragment.device.DeviceGuideBean

class DeviceGuideViewModel : ViewModel() {

    private val mutableGuide = MutableLiveData<DeviceGuideBean?>()
    val guide: LiveData<DeviceGuideBean?>
        get() = mutableGuide

    fun loadGuide(type: Int) {
        // Returns without posting when no application is set, so observers keep whatever value
        // they last received.
        val application = AppState.instance.application ?: return

        val bean = when (type) {
            0 -> {
                val image = DrawableResources.buds_guide_01
                val title = application.getString(StringResources.talk_buds_title_01)
                val desc = application.getString(StringResources.talk_buds_desc_01)
                DeviceGuideBean(type, image, title, desc)
            }
            1 -> {
                val image = DrawableResources.buds_guide_02
                val title = application.getString(StringResources.talk_buds_title_02)
                val desc = application.getString(StringResources.talk_buds_desc_02)
                DeviceGuideBean(type, image, title, desc)
            }
            2 -> {
                val image = DrawableResources.buds_guide_03
                val title = application.getString(StringResources.talk_buds_title_03)
                val desc = application.getString(StringResources.talk_buds_desc_03)
                DeviceGuideBean(type, image, title, desc)
            }

            else -> {
                // Any index other than 0, 1 or 2, including negatives, falls through to the fourth
                // page, while the bean still records the index that was passed in.
                val image = DrawableResources.buds_guide_04
                val title = application.getString(StringResources.talk_buds_title_04)
                val desc = application.getString(StringResources.talk_buds_desc_04)
                DeviceGuideBean(type, image, title, desc)
            }
        }

        // postValue lets loadGuide be called from any thread; observers receive the bean later on
        // the main thread.
        mutableGuide.postValue(bean)
    }
}

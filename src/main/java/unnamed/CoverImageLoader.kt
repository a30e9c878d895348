package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translatf.R

/** A study scene's cover image, and the stored key of the plan being studied. */
object CoverImageLoader {
    fun loadCover(view: ImageView, scene: SceneBeanV2) {
        Glide.with(view).load(scene.cover).into(view)
    }

    /** The flag shown for a language that has no flag image: the default cover. */
    fun loadPlaceholder(imageView: ImageView, languageCode: String?) {
        imageView.setImageResource(R.drawable.ic_vocabulary_cover_default)
    }

    /**
     * Shows a flag kept on the device, and whether there was one. No flag images ship with the
     * app, so the caller loads the flag from its address.
     */
    fun loadCachedFlag(imageView: ImageView, languageCode: String?, flag: String): Boolean = false

    /** The key under which the current (last studied) vocabulary plan id is stored. */
    fun currentPlanIdKey(): String = "last_plan_id"
}

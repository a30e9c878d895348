package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lormetia.translate.ui.study.bean.SceneBeanV2

/** A study scene's cover image, and the stored key of the plan being studied. */
object CoverImageLoader {
    fun loadCover(view: ImageView, scene: SceneBeanV2) {
        Glide.with(view).load(scene.cover).into(view)
    }

    /** The key under which the current (last studied) vocabulary plan id is stored. */
    fun currentPlanIdKey(): String = "last_plan_id"
}

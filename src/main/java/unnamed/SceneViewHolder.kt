/*
 * Binds a study scene to a list row, filling its title, cover image, selection marker and
 * background. The init block rounds the icon corners once per holder, using 0.8 of the 8 tab
 * corner radius. A selected row gets a primary-color background at 15% alpha and no click
 * listener, so tapping it does nothing; an unselected row passes its scene to the view model's
 * selectScene when tapped.
 */
package unnamed

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.learn.StudySettingViewModel
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

class SceneViewHolder(
    private val binding: ItemSceneBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val context = binding.root.context
        val radius = DimenHelper.getDimension(context.resources, R.dimen.tab_corner_radius_8)
        val outlineProvider = MyViewOutlineProvider(radius * 0.8f)
        applyOutlineProvider(outlineProvider, binding.icon)
    }

    fun bind(scene: SceneBeanV2?, isSelected: Boolean, viewModel: StudySettingViewModel?) {
        binding.title.text = scene?.name.orEmpty()
        binding.selected.isVisible = isSelected
        // Resets to the default cover first, so a recycled row does not keep the previous scene's
        // image when scene is null.
        binding.icon.setImageResource(R.drawable.ic_vocabulary_cover_default)
        scene?.let { CoverImageLoader.loadCover(binding.icon, it) }
        if (isSelected) {
            binding.root.setBackgroundColor(ColorAlphaHelper.getColorWithAlpha(binding.root.context, R.color.colorPrimary, 0.15f))
            // Removes any listener left from an earlier bind of this holder to an unselected
            // scene.
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setBackgroundColor(ColorAlphaHelper.getColor(binding.root.context, R.color.white))
            binding.root.setOnClickListener {
                viewModel?.selectScene(scene)
            }
        }
    }
}

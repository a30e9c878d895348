/*
 * Shows one style's title as a pill whose text color and background reflect selection and dark
 * mode, and forwards taps on the whole row to the given listener as the chosen style.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.isDarkMode

class TitleViewHolder(val binding: ItemPolishLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    companion object {
        private fun onTitleClick(
            titleClick: StyleSelectListener,
            style: PolishStyle?,
            it: View
        ) {
            titleClick.onStyleSelected(style)
        }
    }

    fun bind(style: PolishStyle?, titleClick: StyleSelectListener) {
        // A null style leaves the view as the previous bind set it, including any older click
        // listener.
        if (style == null) return

        binding.tvTitle.text = style.getPresentTitle()
        if(style.isSelected()) {
            binding.tvTitle.setTextColor(context.getColor(ColorResources.a_white))
            binding.tvTitle.setBackgroundResource(DrawableRes.bg_shape_r16_0ac275)
        } else {
            // Unselected titles use the same text color in both modes; only the background shape
            // changes.
            if(context.isDarkMode()) {
                binding.tvTitle.setTextColor(context.getColor(ColorResources.color_97979B))
                binding.tvTitle.setBackgroundResource(DrawableRes.bg_shape_r16_313135)
            } else {
                binding.tvTitle.setTextColor(context.getColor(ColorResources.color_97979B))
                binding.tvTitle.setBackgroundResource(DrawableRes.bg_shape_r16_e9eaed)
            }

        }
        binding.root.setOnClickListener {
            onTitleClick(titleClick, style, it)
        }
    }


}

/*
 * Binds one language row of a vocabulary plan language picker and styles it as either selected or
 * selectable. The shown name comes from the item's display name, else from its language code
 * through languageDisplayName, else an empty string. A selected row shows its marker, uses the
 * accent color, hides its divider, ignores taps and announces itself as selected. Other rows pass
 * the tapped language code and the isFrom flag to the view model.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translatf.R

class VocabularyPlanSettingViewHolder(private val binding: LanguageHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        bean: LanguageItem?,
        isSelect: Boolean,
        isFrom: Boolean,
        viewModel: VocabularyPlanSettingViewModelV2?
    ) {
        val langId = bean?.languageCode
        val langName = bean?.displayName ?: langId?.let {
            binding.root.resources.languageDisplayName(it)
        } ?: ""
        binding.name.text = langName

        //已选中
        if (isSelect) {
            binding.selected.visibility = View.VISIBLE
            binding.ivLine.visibility = View.GONE
            binding.name.setTextColor(
                ColorAlphaHelper.getColor(binding.root.context, R.color.color_0066ff)
            )
            binding.root.setBackgroundColor(
                ColorAlphaHelper.getColorWithAlpha(binding.root.context, R.color.color_0066ff, 0.12f)
            )
            // Clearing the listener matters because a recycled row would otherwise keep the click
            // handler set by an earlier bind; the content description is reset in the other branch
            // for the same reason.
            binding.root.setOnClickListener(null)
            binding.root.contentDescription = binding.root.context.getString(R.string.talkback_selected, binding.name.text)
        } else {
            binding.selected.visibility = View.GONE
            binding.ivLine.visibility = View.VISIBLE
            binding.name.setTextColor(
                ColorAlphaHelper.getColor(binding.root.context, R.color.color_222222)
            )
            binding.root.setBackgroundColor(
                ColorAlphaHelper.getColor(binding.root.context, R.color.white)
            )
            binding.root.setOnClickListener {
                viewModel?.setLanguage(langId, isFrom)
            }
            binding.root.contentDescription = null
        }
    }
}

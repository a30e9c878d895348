package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.translate.ui.study.TabStudyViewModel
import com.lormetia.translate.ui.study.bean.LearnLanguageBean

/** A row of the study-language list: flag, language name and a mark on the selected one; a tap selects it. */
class LearnLanguageHolder(private val binding: LearnLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(bean: LearnLanguageBean?, selected: Boolean, vModel: TabStudyViewModel?) {
        val code = bean?.code.orEmpty()
        binding.tvName.text = if (code.isEmpty()) "" else binding.root.resources.languageDisplayName(code)
        bean?.flag?.let { Glide.with(binding.ivFlag).load(it).into(binding.ivFlag) }
            ?: binding.ivFlag.setImageDrawable(null)
        binding.ivSelect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.root.isSelected = selected
        binding.root.setOnClickListener { vModel?.postLanguageChange(bean) }
    }
}

package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean

/** How SummaryTemplateAdapter tells template rows apart: one template per templateId, redrawn when any field changes. */
object SummaryTemplateDiff {
    fun itemCallback(): DiffUtil.ItemCallback<SummaryTemplateBean> = object : DiffUtil.ItemCallback<SummaryTemplateBean>() {
        override fun areItemsTheSame(oldItem: SummaryTemplateBean, newItem: SummaryTemplateBean): Boolean =
            oldItem.templateId == newItem.templateId

        override fun areContentsTheSame(oldItem: SummaryTemplateBean, newItem: SummaryTemplateBean): Boolean =
            oldItem == newItem
    }
}

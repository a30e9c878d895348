package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.widget.WidgetBean

/** One widget row: preview, title and description, and the button that asks to add the widget. */
class WidgetViewHolder(private val binding: ItemWidgetBinding, private val vm: WidgetViewModel) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WidgetBean, isLastItem: Boolean) {
        binding.guideImage.setImageResource(item.icon)
        binding.titleText.text = item.title
        binding.descText.text = item.desc
        // A widget that is already on the home screen cannot be added again.
        binding.addButton.isEnabled = item.isAdd != true
        binding.addButton.setOnClickListener { vm.postWidgetEvent(item) }
        binding.divider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}

/*
 * A list row holder that shows a search count as formatted text. When the app-wide context exists
 * at construction, it gives its root an outline built from a dimension offset.
 */
package unnamed

import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class SearchCountViewHolder(val binding: SubDurationBinding2) : ConverseViewHolder(binding.root) {

    init {
        val context = AppState.getInstance().getContext()
        // With no context, the row keeps its default outline.
        if (context != null) {
            val outPaddingTop = context.resources.getPixelOffset(
                AppDimen.m3_btn_padding_top
            )
            applyOutline(MyViewOutlineProvider(outPaddingTop), binding.root)
        }
    }

    override fun bind(
        data: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        ttsViewModel: TTSViewModel?,
        id: Int?,
        isAllSelected: Boolean?
    ) {
        // Null data leaves the previous text in place.
        val d = data ?: return
        binding.countText.text = binding.root.context.resources.getString(
            StringResources.items_d,
            d.searchCount
        )
    }
}

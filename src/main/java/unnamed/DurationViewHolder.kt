/*
 * View holder for a row that shows one time stamp. At construction it rounds the row's outline
 * using a dimension resource. bind only writes the formatted groupTime into tvTime and ignores the
 * view models, positions and flag it receives.
 */
package unnamed

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateShort
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class DurationViewHolder(subDurBinding: ActionItemBinding) :
    ConverseViewHolder(subDurBinding.root) {

    val binding: ActionItemBinding = subDurBinding

    init {
        val context = AppState.instance.context
        // If the app context is null, no outline provider is applied and the row keeps square
        // corners.
        context?.let { _context ->
            val radius: Float = _context.resources.getPixelOffset(AppDimen.m3_btn_padding_top)
            applyOutlineProvider(MyViewOutlineProvider(radius), binding.root)
        }
    }

    override fun bind(
        itemData: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        ttsViewModel: TTSViewModel?,
        pos: Int?,
        isOritinTTSLengthFlag: Boolean?
    ) {
        // A null item leaves whatever text the row already shows.
        itemData?.apply {
            binding.tvTime.text = formatDateShort(groupTime)
        }
    }
}

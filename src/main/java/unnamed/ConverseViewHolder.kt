/*
 * A RecyclerView holder whose bind and unbind do nothing; subclasses override them to fill and
 * clear a row.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel

open class ConverseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * All parameters are nullable, so an override must cope with a missing entry, view model or
     * mode.
     */
    open fun bind(
        value: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        TTSViewModel: TTSViewModel?,
        checkedMode: Int?,
        canDrag: Boolean?,
    ) {
    }

    open fun unbind() {}
}

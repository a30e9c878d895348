/*
 * Shows a list of learnable languages with one highlighted row, tracked by selectIndex. Binding
 * gives each holder its item, whether its position equals selectIndex, and the shared view model.
 * selectLanguage moves the highlight by refreshing only the old row and the new row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.getListItemOrNull
import com.lormetia.translate.ui.study.TabStudyViewModel
import com.lormetia.translate.ui.study.bean.LearnLanguageBean

class LearnLanguageAdapter(
    var dataList: List<LearnLanguageBean>?,
    var selectIndex: Int,
    var vModel: TabStudyViewModel?
) : RecyclerView.Adapter<LearnLanguageHolder>() {

    fun getSelectedLanguage() = getListItemOrNull(selectIndex, dataList)

    fun selectLanguage(selectedLanguage: LearnLanguageBean?) {
        if (selectedLanguage == null) return
        // Matches by equality or by the same code, so a different object for the same language
        // still selects it. A null list or no match leaves the selection unchanged.
        val selectIndex = dataList?.indexOfFirst { it == selectedLanguage || it.code == selectedLanguage.code } ?: return
        if (selectIndex == -1) return
        this.notifyItemChanged(this.selectIndex)
        this.selectIndex = selectIndex
        this.notifyItemChanged(this.selectIndex)
    }

    override fun onBindViewHolder(holder: LearnLanguageHolder, position: Int) {
        holder.bind(getListItemOrNull(position, dataList), position == selectIndex, vModel)
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnLanguageHolder =
        LearnLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { LearnLanguageHolder(it) }
}

/*
 * Keeps one selected row index over a list of scenes. A tap goes through the view model, and the
 * adapter redraws selection changes in two ways. updateSelected moves the mark by scene key.
 * updateList swaps in a new list and reads the selection back from the view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.learn.StudySettingViewModel
import com.lormetia.translate.ui.study.bean.SceneBeanV2

/** The study settings' lesson list: one row per scene, the selected one marked; a tap selects through the view model. */
class SceneLessonAdapter(
    private var list: List<SceneBeanV2>,
    private var selectedPosition: Int,
    private val viewModel: StudySettingViewModel?,
) : RecyclerView.Adapter<SceneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder =
        SceneViewHolder(ItemSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
        // A row is drawn as selected only when its position equals selectedPosition; getOrNull
        // passes null to bind for an index outside the list.
        holder.bind(list.getOrNull(position), position == selectedPosition, viewModel)
    }

    override fun getItemCount(): Int = list.size

    fun updateSelected(scene: SceneBeanV2) {
        // Scenes are matched by key, not by identity; an unknown key (-1) or the row already
        // selected changes nothing and redraws nothing.
        val position = list.indexOfFirst { it.key == scene.key }
        if (position < 0 || position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        // Only the old and new rows are rebound: moving the mark from 2 to 5 redraws rows 2 and 5.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun updateList(list: List<SceneBeanV2>) {
        this.list = list
        // With no view model the first row is marked.
        selectedPosition = viewModel?.getSelectedSceneIndex() ?: 0
        notifyDataSetChanged()
    }
}

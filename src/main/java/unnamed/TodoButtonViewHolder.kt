package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory

/** The button row at the end of a to-do list (the ADD_ID sentinel item). */
class TodoButtonViewHolder(val binding: ItemTodoButtonBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The sentinel carries no content of its own: the row shows the same for any item. */
    fun bind(item: ToDoHistory?, position: Int) {
    }
}

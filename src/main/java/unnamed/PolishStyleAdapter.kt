package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The row of rewrite styles of the polish overlay; one style is selected at a time. */
class PolishStyleAdapter(private val listener: StyleSelectListener) : RecyclerView.Adapter<TitleViewHolder>() {

    private val styles = mutableListOf<PolishStyle>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitStyles(list: List<PolishStyle>) {
        val copy = list.toList()
        styles.clear()
        styles.addAll(copy)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyStyleSelected(style: PolishStyle) {
        styles.forEach { it.selected = it === style }
        notifyDataSetChanged()
    }

    /** Selects the style with [id]; an id that matches none keeps the current choice. */
    fun selectStyleById(id: String) {
        styles.firstOrNull { it.id == id }?.let { notifyStyleSelected(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(ItemPolishLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) = holder.bind(styles[position], listener)

    override fun getItemCount(): Int = styles.size
}

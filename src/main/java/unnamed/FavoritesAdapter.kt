package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.favorites.FavoritesViewModel

/**
 * The favourites list: opened from the word book ("my_word_book") it shows plain word rows
 * ([FavoritesViewHolder]), otherwise translation cards ([FavoriteViewHolder]). Both hand their
 * clicks to [viewModel].
 */
class FavoritesAdapter(
    private var data: List<DictionaryCollect>?,
    private val viewModel: FavoritesViewModel,
    private val from: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Shows [data] in place of the current rows. */
    fun updateData(data: List<DictionaryCollect>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (from == "my_word_book") {
            FavoritesViewHolder(FavoritesItemBinding.inflate(inflater, parent, false))
        } else {
            FavoriteViewHolder(FavoriteItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data?.getOrNull(position)
        when (holder) {
            is FavoritesViewHolder -> holder.bind(item, position, itemCount, viewModel)
            is FavoriteViewHolder -> holder.bind(item, position, itemCount, viewModel)
        }
    }
}

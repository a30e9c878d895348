/*
 * Fills and refreshes the area list from what the ListAdapter's DiffUtil callback reports as
 * changed. Each bind writes one area's text, selection and flag, and passes its click to the view
 * model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import com.lormetia.translate.voip.call.VoipAreaViewModel
import com.lormetia.translatf.R

/**
 * Rows of the country-code picker: flag, name and dial code. Tapping a row hands the area to the
 * view model, which saves it as the pick.
 */
class VoipAreaAdapter(diff: DiffUtil.ItemCallback<VoipAreaInfo>, private val viewModel: VoipAreaViewModel?) :
    ListAdapter<VoipAreaInfo, VoipAreaAdapter.AreaViewHolder>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voip_area, parent, false)
        return AreaViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val info = getItem(position)
        holder.name.text = info.getDisplayTitle()
        // A null dial code shows an empty text; otherwise the code gets a plus sign, so 86 shows
        // as +86.
        holder.dialCode.text = info.dial_code?.let { "+$it" }.orEmpty()
        // This is set on every bind, so a recycled row never keeps a previous area's selection.
        holder.itemView.isSelected = info.isSelected
        // Glide ties the load to the image view, so this load replaces any earlier one on a
        // recycled row.
        Glide.with(holder.flag).load(info.flag_url).into(holder.flag)
        // With no view model, a tap does nothing.
        holder.itemView.setOnClickListener { viewModel?.onClickItem(info) }
    }

    class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.iv_area_flag)
        val name: TextView = view.findViewById(R.id.tv_area_name)
        val dialCode: TextView = view.findViewById(R.id.tv_area_dial_code)
    }
}

/*
 * Shows a RecyclerView list that mixes date headers with history rows. Date items map to view type
 * 0. Both history kinds map to view type 1 and share one entry layout. onCreateViewHolder inflates
 * the binding for the type, and onBindViewHolder switches on the item's sealed subtype to fill the
 * holder and attach listeners. A click on any history row passes that row's entity to
 * onEntryClick. A long click on an entry row opens a popup through PopupMenuHelper, which then
 * forwards to itemLongClick. submitItems changes the list given to the constructor in place, so
 * the caller's list changes too.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translatf.R
import unnamed.FileIcons
import unnamed.IntelligenceAgentEntity
import unnamed.ItemHistoryDateBinding
import unnamed.ItemHistoryEntryBinding
import unnamed.PopupMenuHelper

class DashboardAdapter(
    private val items: MutableList<DashboardItem>,
    private val onEntryClick: (Any) -> Unit,
    private var itemLongClick: (Context, View, IntelligenceAgentEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    override fun getItemViewType(position: Int): Int {
        // The when covers every sealed subtype, so no else is needed, and a new DashboardItem
        // subtype will not compile until it is mapped here. The numbers must match the cases in
        // onCreateViewHolder.
        return when (items[position]) {
            is DashboardItem.DateItem -> 0
            is DashboardItem.HistoryEntryItem -> 1
            is DashboardItem.HistoryFileItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DateViewHolder(ItemHistoryDateBinding.inflate(inflater, parent, false))
            // Entry rows and file rows both get this holder, so every bind must reset the
            // listeners a recycled view may still carry.
            1 -> HistoryViewHolder(ItemHistoryEntryBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType: a DateItem always gets a DateViewHolder and both
        // history items get a HistoryViewHolder, so any mismatch would throw ClassCastException.
        when (val item = items[position]) {
            is DashboardItem.DateItem -> {
                (holder as DateViewHolder).bindDate(position, item)
            }
            is DashboardItem.HistoryEntryItem -> {
                val historyHolder = holder as HistoryViewHolder
                historyHolder.bindEntry(position, item)

                // The listener is set again on each bind because views are recycled, and it
                // captures the item bound at that moment.
                historyHolder.itemView.setOnClickListener {
                    onEntryClick(item.entity)
                }

                // Only entry rows get a long-click menu; file rows clear any long-click
                // listener the recycled view had.
                historyHolder.itemView.setOnLongClickListener { view ->
                    val context = view.context
                    // Whatever showPopup returns becomes the long-click result, which decides
                    // whether the event is consumed.
                    PopupMenuHelper.getInstance().showPopup(context, view) {
                        showEntryMenu(view, item, it)
                    }
                }
            }
            is DashboardItem.HistoryFileItem -> {
                val historyHolder = holder as HistoryViewHolder
                historyHolder.bindFile(position, item)
                historyHolder.itemView.setOnLongClickListener(null)

                historyHolder.itemView.setOnClickListener {
                    onEntryClick(item.entity)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitItems(newItems: List<DashboardItem>) {
        // List equality compares the data-class items one by one, so a list with the same dates
        // and entities in the same order does not redraw.
        if (this.items != newItems) {
            this.items.clear()
            this.items.addAll(newItems)
            // Every row is rebound and there are no item animations, whatever changed.
            this.notifyDataSetChanged()

        }
    }



    class DateViewHolder(val binding: ItemHistoryDateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindDate(position: Int, item: DashboardItem.DateItem) {
            binding.dateText.text = item.date

            // Only the header at the very top drops its top spacing, so a header at position 5
            // keeps both spaces.
            if (position == 0) {
                binding.spaceTop.visibility = View.GONE
                binding.spaceBottom.visibility = View.VISIBLE
            } else {
                binding.spaceTop.visibility = View.VISIBLE
                binding.spaceBottom.visibility = View.VISIBLE
            }
        }
    }

    class HistoryViewHolder(val binding: ItemHistoryEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindEntry(position: Int, item: DashboardItem.HistoryEntryItem) {

            // 5, 6: file history; 7, 8: picture history; anything else is text
            when (item.entity.type) {
                5,
                6 -> {
                    // If there is no fileTranslateHistory or no file name, the title is blank.
                    val fullName = item.entity.fileTranslateHistory?.fileName?: ""

                    binding.titleView.text = fullName
                    binding.typeImage.setImageResource(FileIcons.getFileIconRes(item.entity.fileTranslateHistory?.fileType))
                }
                7,
                8 -> {
                    binding.titleView.text = item.entity.content
                    binding.typeImage.setImageResource(R.drawable.intelligence_agent_icon_history_pic)

                }
                else -> {
                    binding.titleView.text = item.entity.content
                    binding.typeImage.setImageResource(R.drawable.intelligence_agent_icon_history_text)
                }
            }

        }

        /**
         * Rows built from FileTranslateHistory read name and type straight from that record, and
         * position is not used.
         */
        fun bindFile(position: Int, item: DashboardItem.HistoryFileItem) {
            binding.typeImage.setImageResource(FileIcons.getFileIconRes(item.entity.fileType))
            binding.titleView.text = item.entity.fileName?: ""
        }
    }

    private fun showEntryMenu(
        view: View,
        item: DashboardItem.HistoryEntryItem,
        position: Int
    ) {
        // The entity and the long-pressed view go to the callback given to the constructor, with
        // the view's own context.
        itemLongClick(view.context, view, item.entity)

    }


}

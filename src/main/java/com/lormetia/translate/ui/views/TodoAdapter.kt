package com.lormetia.translate.ui.views

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.setStartMargin
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import unnamed.ColorCompat
import unnamed.ColorResources
import unnamed.ItemTodoButtonBinding
import unnamed.ItemTodoDetailBinding
import unnamed.LayoutResources
import unnamed.Logger2
import unnamed.PopupMenuHelper
import unnamed.RtlUtils
import unnamed.StringResources
import unnamed.TodoButtonViewHolder
import unnamed.ViewIds2
import unnamed.layoutInflater

/**
 * emptyTextRes is the message shown in the EMPTY_ID row; showCompleted only changes the layout
 * when it is exactly false, and null behaves like true.
 */
class TodoAdapter(
    @StringRes
    private val emptyTextRes: Int,
    private val showCompleted: Boolean?
) : ListAdapter<ToDoHistory, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Items carrying these ids are drawn as the empty-message row and the add-button row
         * rather than as to-do entries.
         */
        const val EMPTY_ID = -1L
        const val ADD_ID = -2L
    }

    private val logTag = "TodoAdapter"
    private var listener: ItemClickListener? = null
    var viewTypeEmpty = 0
    private val viewTypeSimple = 1
    private var viewTypeButton = 2
    var viewTypeDefault = 3

    fun setItemClickListener(listener: ItemClickListener?) {
        Logger2.logDebug(logTag, "setItemClickListener listener:$listener")
        this.listener = listener
    }

    /**
     * Sentinel ids are checked first, so they override showCompleted. For example, with
     * showCompleted = false an ADD_ID item still gets viewTypeButton (2), while an ordinary item
     * gets viewTypeSimple (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).id == EMPTY_ID -> viewTypeEmpty
            getItem(position).id == ADD_ID -> viewTypeButton
            showCompleted == false -> viewTypeSimple
            else -> viewTypeDefault
        }
    }

    /**
     * Holder for the detail layout; it is an inner class because it reads the enclosing adapter's
     * currentList and listener.
     */
    inner class TodoBindingViewHolder(
        private val binding: ItemTodoDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun getBindingView() = binding

        fun bindItem(todoItem: ToDoHistory?, position: Int) {
            if (todoItem == null) return
            Logger2.logDebug(logTag, "initItem onCheckBoxClicked isComplete: ${todoItem.isCompleted} todoItem: $todoItem ")
            binding.apply {
                // Listeners are cleared before isChecked is assigned; otherwise the previous
                // item's check handler on a recycled view would fire and change the wrong item.
                checkBox.setOnCheckedChangeListener(null)
                itemView.setOnClickListener(null)
                checkBox.isChecked = todoItem.isCompleted
                Logger2.logDebug(logTag, "initItem onCheckBoxClicked cbItem.isChecked: ${todoItem.isCompleted}")
            }

            // Long-press opens a one-entry popup, and choosing that entry reports the item and its
            // current index for adding to the calendar.
            itemView.setOnLongClickListener { view ->
                PopupMenuHelper.getInstance().showAt(view.context, itemView, itemView.context.getString(StringResources.add_to_calendar)) {
                    listener?.onAddToCalendar(currentList.indexOf(todoItem), todoItem)
                }
                return@setOnLongClickListener true
            }
            itemView.setOnClickListener { view ->
                listener?.onItemClick(currentList.indexOf(todoItem), todoItem)
            }
            binding.checkBox.setStartMargin(dpToPxInt(8))
            // On a toggle, the item object is changed directly and the matching currentList entry
            // is updated by id. The listener is then told, and the row is restyled at once before
            // the posted refresh.
            binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                Logger2.logWarn(logTag, "onCheckBoxClicked set isChecked: $isChecked")
                todoItem.isCompleted = isChecked
                updateCompletion(todoItem.id, isChecked)
                // The index is looked up at click time, since the bound position may be stale if
                // the list changed before the click.
                listener?.onItemChecked(currentList.indexOf(todoItem), todoItem, isChecked)
                Logger2.logDebug(logTag, "onItemClicked onCheckBoxClicked：$listener position:$position , isChecked: $isChecked todoItem: $todoItem ")
                initItem(todoItem)
                // Refresh the row once the current check-change dispatch has finished
                binding.checkBox.post {
                    Logger2.logInfo(logTag, "notifyItemChanged : position：$position")
                    val index = currentList.indexOf(todoItem)
                    if (index != -1) {
                        // A -1 index means the item left the list before the post ran, so no
                        // refresh is requested.
                        notifyItemChanged(index)
                    }
                }
                // Only checking, not unchecking, logs the analytics event.
                if (isChecked) {
                    AppState.AppHolder.instance.application?.let {
                        EventTracker.logEvent(it, "CO_trans_hist_action_delete")
                    }
                }
            }
            initItem(todoItem)
        }

        /**
         * Completed items get grey text and a strikethrough, and others get the main text colour.
         * Text direction follows the RTL setting, while gravity is START|TOP in both cases.
         */
        fun initItem(todoItem: ToDoHistory) {
            AppState.AppHolder.instance.application?.let {
                binding.contentText.setTextColor(ColorCompat.getColor(it, if (todoItem.isCompleted) ColorResources.color_AAAFBA else ColorResources.color_main_text))
            }
            val isRtl = RtlUtils.isRtl()
            if (!isRtl) {
                binding.contentText.textDirection = View.TEXT_DIRECTION_LTR
                binding.contentText.gravity = Gravity.START or Gravity.TOP
                (binding.summaryText).textDirection = View.TEXT_DIRECTION_LTR
                (binding.summaryText).gravity = Gravity.START or Gravity.TOP
            } else {
                (binding.contentText).textDirection = View.TEXT_DIRECTION_RTL
                (binding.contentText).gravity = Gravity.START or Gravity.TOP
                (binding.summaryText).textDirection = View.TEXT_DIRECTION_RTL
                (binding.summaryText).gravity = Gravity.START or Gravity.TOP
            }

            Logger2.logWarn(logTag, "onCheckBoxClicked  line set isCompleted: ${todoItem.isCompleted}")

            val text = todoItem.content
            var summaryText: CharSequence? = todoItem.converseInfo?.summaryTitle
            // The summary falls back to parentTitle when converseInfo is null or its summaryTitle
            // is null or empty.
            if (summaryText.isNullOrEmpty()) {
                summaryText = todoItem.parentTitle
            }
            if (todoItem.isCompleted) {
                SpannableString(text).let {
                    val span = StrikethroughSpan()
                    // The span covers the whole string, from 0 to its length, with flags 0.
                    it.setSpan(span, 0, it.length, 0)
                    binding.contentText.text = it
                }
                // With a completed item and an empty summary, the summary text is set as is,
                // without a strikethrough.
                if (!summaryText.isNullOrEmpty()) {
                    SpannableString(summaryText).let {
                        val span = StrikethroughSpan()
                        it.setSpan(span, 0, it.length, 0)
                        binding.summaryText.text = it
                    }
                } else {
                    binding.summaryText.text = summaryText
                }
            } else {
                binding.contentText.text = text
                (binding.summaryText).text = summaryText
            }
        }

        /**
         * Matches by id rather than by reference, so the list entry is updated even when it is a
         * different object from the bound item; if no id matches, nothing changes.
         */
        fun updateCompletion(id: Long, isCompleted: Boolean) {
            val index = currentList.indexOfFirst { it.id == id }
            if (index != -1) {
                currentList[index].isCompleted = isCompleted
            }
        }
    }

    /**
     * Plain holder shared by the empty row and the simple row; its views are looked up once, when
     * the holder is created.
     */
    class TodoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(ViewIds2.cb_item)
        val contentView: TextView = itemView.findViewById(ViewIds2.tv_item_content)
        val emptyView: TextView = itemView.findViewById(ViewIds2.tv_item_empty)
        val dotView: ImageView = itemView.findViewById(ViewIds2.iv_dot)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Out-of-range positions are ignored instead of reaching getItem.
        if (position < 0 || position >= itemCount) return
        if (holder is TodoViewHolder) {
            val todoItem = getItem(position)
            Logger2.logDebug(logTag, "onBindViewHolder todoItem: $todoItem，item: ${currentList[position]}")
            // All three handlers are cleared first, because a recycled holder may still carry the
            // previous item's handlers and dot rows never set new ones.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            if (todoItem.id == EMPTY_ID) {
                holder.checkBox.visibility = View.GONE
                holder.dotView.visibility = View.GONE
                // If the application instance is unavailable, the empty message is set to null.
                holder.emptyView.text = AppState.AppHolder.instance.application?.getString(emptyTextRes) ?: null
                holder.emptyView.visibility = View.VISIBLE
                holder.contentView.visibility = View.GONE
                return
            }
            // Type 1 marks a checkable item shown with a checkbox; any other type, null included,
            // shows a dot and gets no click, long-click or check handlers.
            val isCircle = todoItem.type?.toInt() == 1
            // Resetting to false keeps a recycled checkbox from showing old state; the real value
            // is applied only for type 1.
            holder.checkBox.isChecked = false
            holder.checkBox.visibility = if (isCircle) View.VISIBLE else View.GONE
            holder.dotView.visibility = if (isCircle) View.GONE else View.VISIBLE
            holder.emptyView.visibility = View.GONE
            holder.contentView.visibility = View.VISIBLE
            if (isCircle) {
                holder.checkBox.isChecked = todoItem.isCompleted
                holder.itemView.setOnLongClickListener { view ->
                    PopupMenuHelper.getInstance().showAt(view.context, holder.itemView, holder.itemView.context.getString(StringResources.add_to_calendar)) {
                        listener?.onAddToCalendar(currentList.indexOf(todoItem), todoItem)
                    }
                    return@setOnLongClickListener true
                }
                // Tapping the row reports the click and then toggles the checkbox, which in turn
                // fires the check listener below.
                holder.itemView.setOnClickListener { view ->
                    listener?.onItemClick(currentList.indexOf(todoItem), todoItem)
                    holder.checkBox.run {
                        isChecked = !isChecked
                    }
                }
                // This path changes only the item object and does not refresh the row, so the new
                // strikethrough and colour appear only after the row is bound again.
                holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    val checkedItem = todoItem
                    checkedItem.isCompleted = isChecked
                    listener?.onItemChecked(currentList.indexOf(checkedItem), checkedItem, isChecked)
                    Logger2.logDebug(logTag, "onItemClicked mItemClickListener：$listener index:${currentList.indexOf(checkedItem)} todoItem: $checkedItem ")
                    if (isChecked) {
                        AppState.AppHolder.instance.application?.let {
                            EventTracker.logEvent(it, "CO_trans_hist_action_delete")
                        }
                    }
                }
                AppState.AppHolder.instance.application?.let {
                    holder.contentView.setTextColor(ColorCompat.getColor(it, if (todoItem.isCompleted) ColorResources.color_AAAFBA else ColorResources.color_main_text))
                }
            }
            // Strikethrough is applied to completed items of any type, dot rows included.
            val todoContent = todoItem.content
            if (todoItem.isCompleted) {
                val spannableString = SpannableString(todoContent)
                val span = StrikethroughSpan()
                spannableString.setSpan(span, 0, spannableString.length, 0)
                holder.contentView.text = spannableString
            } else {
                holder.contentView.text = todoContent
            }
        } else if (holder is TodoButtonViewHolder) {
            holder.bind(getItem(position), position)
        } else if (holder is TodoBindingViewHolder) {
            try {
                // The divider is shown only when the next item is the ADD_ID button row, so the
                // last row never shows it; finally binds the item even if the divider lookup
                // throws.
                holder.getBindingView().divider.visibility = View.GONE
                if (position < currentList.size - 1) {
                    holder.getBindingView().divider.visibility = if (currentList[position + 1].id == ADD_ID) View.VISIBLE else View.GONE
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            } finally {
                holder.bindItem(getItem(position), position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.layoutInflater
        Logger2.logDebug(logTag, "onCreateViewHolder viewType: $viewType")
        return when (viewType) {
            viewTypeButton -> {
                TodoButtonViewHolder(ItemTodoButtonBinding.inflate(layoutInflater, parent, false))
            }

            viewTypeDefault -> {
                TodoBindingViewHolder(ItemTodoDetailBinding.inflate(layoutInflater, parent, false))
            }

            else -> {
                // The empty and simple types both fall through to this branch and use the
                // item_todo layout.
                TodoViewHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutResources.item_todo, parent, false)
                )
            }
        }
    }

    /**
     * Each callback receives the item's index in currentList at event time, which is -1 if the
     * item is no longer in the list.
     */
    interface ItemClickListener {
        fun onItemClick(index: Int, todoItem: ToDoHistory)

        fun onAddToCalendar(index: Int, todoItem: ToDoHistory)

        fun onItemChecked(index: Int, todoItem: ToDoHistory, checked: Boolean)
    }
}

/*
 * Feeds a RecyclerView from the adapter's own list of ConverseFragmentListData. Each item's type
 * picks a live conversation row, a recorded chat row or a history row, and a placeholder row
 * stands in when the list is empty. setItems fills that list and rebinds everything, and
 * bumpRefreshCount rebinds all rows with a new counter that each holder receives. While binding,
 * clicks on record rows go to speechViewModel and clicks on history rows go to viewModel, each
 * behind a fast-click check. smoothScrollTo brings a position into full view through the weakly
 * held RecyclerView.
 */
package com.lormetia.translate.ui.dictionary.speech2text.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.translate.app.AppState
import com.lormetia.translate.tool.isViewFastClick
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.speech2text.ChatHistoryHolder
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import java.lang.ref.WeakReference
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.LongPressMenuListener
import unnamed.ChatRecordViewHolder
import unnamed.ConverseItemViewHolder
import unnamed.ItemChatHistoryBinding
import unnamed.ItemChatRecordBinding
import unnamed.ItemChatRecordingBinding
import unnamed.ItemSpeechEmptyBinding
import unnamed.LanguageClickListener
import unnamed.Logger2
import unnamed.SpeechCallback

/**
 * compactMode is handed to record and history holders on bind, and recyclerView is only used by
 * smoothScrollTo. isSupportPlay goes to record and history holders, and onItemClick goes only to
 * history holders. showEmptyItem decides whether an empty list shows a placeholder row.
 */
class Speech2TextAdapter(
    private var compactMode: Boolean,
    private var recyclerView: WeakReference<RecyclerView>,
    private var showEmptyItem: Boolean = true,
    val viewModel: ConverseFragmentViewModel?,
    val speechViewModel: Speech2TextViewModel?,
    private val isSupportPlay: (String) -> Boolean,
    private val onItemClick: (ConverseFragmentListData, SpeechCallback?, Boolean) -> Unit,
) :
    ListAdapter<ConverseFragmentListData, RecyclerView.ViewHolder>(ConverseDiffCallback()) {
    private val tag = "Speech2TextAdapter"
    /**
     * Created from the parent's context on the first onCreateViewHolder and reused after that; the
     * !! uses there rely on that assignment.
     */
    var inflater: LayoutInflater? = null
    /**
     * Item count, view types, ids and binding all read this list, and only setItems changes it.
     */
    private var currentList = arrayListOf<ConverseFragmentListData>()
    var languageListener: LanguageClickListener? = null
    /**
     * Set to the bound position each time a record row's play controller is asked isPlaying.
     */
    private var currentPlayPosition = -1

    init {
        // Stable ids stay off, since they need a distinct id per item from getItemId. Items without
        // a history id all report -1, as does the empty placeholder.
        setHasStableIds(false)
    }

    /**
     * Gap left below a tall row when smoothScrollTo aligns its bottom; it is also the smallest
     * scroll that branch will perform.
     */
    private val scrollPadding = dpToPx(10)
    override fun getItemCount(): Int {
        Logger2.debug(tag, "getItemCount currentList.size: ${currentList.size}")
        // With no rows and showEmptyItem true, one placeholder row is counted; with showEmptyItem
        // false an empty list shows nothing.
        return if (currentList.isEmpty() && showEmptyItem) {
            1
        } else {
            currentList.size
        }
    }

    override fun getItemId(position: Int): Long {
        // -1 when the position is outside the list or the item has no history id.
        val itemId = currentList.getOrNull(position)?.data?.history?.id ?: -1
        Logger2.debug(tag, "itemId : $itemId")
        return itemId
    }

    override fun getItemViewType(position: Int): Int {
        Logger2.debug(tag, "getItemViewType currentList.size: ${currentList.size}")
        // Type 0 marks the placeholder; onCreateViewHolder's else branch builds it, as it does for
        // any type other than 3, 4 or 5.
        return if (currentList.isEmpty() && showEmptyItem) {
            0
        } else {
            currentList[position].type
        }
    }

    /**
     * Only bumpRefreshCount changes this; every holder receives the current value on each bind.
     */
    var refreshCount = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger2.debug(tag, "onBindViewHolder: ${currentList.size}")
        // The placeholder has nothing to bind, and returning here also keeps currentList[position]
        // from being read on an empty list.
        if(currentList.isEmpty()) {
            return
        }
        val item = currentList[position]
        when (holder) {
            is ConverseItemViewHolder -> {
                holder.bind(item, refreshCount)
                holder.binding.apply {
                    targetLanguageClick.onClick {
                        if (!targetLanguageClick.isViewFastClick()) {
                            languageListener?.onClickSecondLanguage()
                        }
                    }
                    sourceLanguageClick.onClick {
                        if (!sourceLanguageClick.isViewFastClick()) {
                            languageListener?.onClickFirstLanguage()
                        }
                    }
                }
            }

            is ChatRecordViewHolder -> {
                Logger2.debug(tag, "onBindViewHolder： ChatRecordHolder")
                holder.setControlsVisible(false)
                holder.bindData(item, position, compactMode, refreshCount = refreshCount, )
                with(holder.binding) {
                    // These listeners capture this bind's item and are replaced on every rebind,
                    // so a recycled view acts on the item it now shows.
                    funExpandClick.onClick {
                        //展开多行翻译
                        if (!this@with.funExpandClick.isViewFastClick()) {
                            speechViewModel?.expandItem(AppState.holder.instance.getApplication()?.applicationContext, item)
                        }
                    }
                    funCopyClick.onClick {
                        if (!this@with.funCopyClick.isViewFastClick()) {
                            speechViewModel?.copyItem(AppState.holder.instance.getApplication()?.applicationContext, item)
                        }
                    }
                    funFavoritesClick.onClick {
                        if(!this@with.funFavoritesClick.isViewFastClick()){
                            // Reads the flag, then writes its opposite into the same item object
                            // before passing it on, so the object held in currentList changes too.
                            val collected = item.record?.isCollected() == true
                            speechViewModel?.selectItem(AppState.holder.instance.getApplication()?.applicationContext, item.apply {
                                record?.setCollected(!collected)
                            })
                        }
                    }
                    // Each read of isPlaying records this position, hands the item to
                    // handleItemData and always answers true. stop cancels the animation and hands
                    // null to handleItemData instead.
                    ivSpeech.audioPlayAnimController = object : HiAudioPlayAnimLayout.AudioPlayAnimController {
                        override val isPlaying: Boolean get() {
                            Logger2.info(tag, "ChatRecordHolder set currentPlayPosition $position")
                            currentPlayPosition = position
                            speechViewModel?.handleItemData(AppState.holder.instance.getApplication()?.applicationContext, item)
                            return true
                        }

                        override fun stop() {
                            this@with.ivSpeech.cancelAnimation()
                            speechViewModel?.handleItemData(AppState.holder.instance.getApplication()?.applicationContext, null)
                        }
                    }
                }
            }

            is ChatHistoryHolder -> {
                // For this history row, the copy callback starts play, favorites replays with
                // false and share stops play, each on viewModel with this item. A click rejected
                // by the fast-click check returns true without reaching viewModel.
                val chatHistoryCallback = object : LongPressMenuListener {
                    override fun clickCopyIcon(imageView: ImageView) : Boolean {
                        if (imageView.isViewFastClick()) {
                            return true
                        }
                        viewModel?.startPlay(AppState.holder.instance.getApplication()?.applicationContext, item)
                        return false
                    }

                    override suspend fun clickFavoritesIcon(imageView: ImageView): Boolean {
                        if (imageView.isViewFastClick()) {
                            return true
                        }
                        viewModel?.replay(AppState.holder.instance.getApplication()?.applicationContext, item, false)
                        // Returns true after replaying as well, while the copy and share handlers
                        // return false once they have acted.
                        return true
                    }

                    override fun clickShareIcon(imageView: ImageView) : Boolean {
                        if (imageView.isViewFastClick()) {
                            return true
                        }
                        viewModel?.stopPlay(AppState.holder.instance.getApplication()?.applicationContext, item)
                        return false
                    }

                    override fun clickPlayIcon(layout: HiAudioPlayAnimLayout): Boolean {
                        return super.clickPlayIcon(layout)
                    }
                }
                // refreshCount is passed in the parameter named droppedPosition.
                holder.bindData(
                    item, position, compactMode, chatHistoryCallback, droppedPosition = refreshCount
                )
                val binding = holder.binding
                binding.rootLayout.setOnClickListener {
                    if (!binding.rootLayout.isViewFastClick()) {
                        viewModel?.onClickItem(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        inflater = inflater ?: LayoutInflater.from(parent.context)
        Logger2.debug(tag, "onCreateViewHolder")
        return when(viewType) {
            // These values are the item types returned by getItemViewType.
            4 -> {
                ChatHistoryHolder(
                    ItemChatHistoryBinding.inflate(inflater!!, parent, false),
                    isSupportPlay,
                    parent.width,
                    onItemClick
                )
            }
            3 -> {
                ChatRecordViewHolder(
                    ItemChatRecordBinding.inflate(inflater!!, parent, false),
                    isSupportPlay,
                    parent.width
                )
            }
            5 -> {
                ConverseItemViewHolder(
                    ItemChatRecordingBinding.inflate(inflater!!, parent, false),
                    parent.width
                )
            }
            else -> {
                Logger2.debug(tag, "ItemSpeechEmptyBinding onCreateViewHolder")
                val emptyBinding = ItemSpeechEmptyBinding.inflateWithRoot(inflater!!, parent, false)
                BindingViewHolder(emptyBinding)
            }
        }
    }

    /**
     * Holder for the placeholder row; onBindViewHolder never binds it.
     */
    class BindingViewHolder(val binding: ItemSpeechEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<ConverseFragmentListData>) {
        /**
         * An empty list is ignored, so once filled, the adapter never returns to the placeholder
         * through this method.
         */
        if (list.isEmpty()) {
            return
        }
        currentList.clear()
        currentList.addAll(list)
        /**
         * The same ArrayList object is submitted each time; notifyDataSetChanged then rebinds
         * every row from currentList whatever the differ does.
         */
        submitList(currentList)
        notifyDataSetChanged()
        Logger2.debug(tag, "addAll size: ${currentList.size} ,notifyDataSetChanged")
    }

    /**
     * Rebinds every row so that each holder receives the new counter.
     */
    fun bumpRefreshCount(){
        refreshCount ++
        notifyDataSetChanged()
    }

    fun smoothScrollTo(pos: Int) {
            // Does nothing once the RecyclerView has been garbage collected.
            val recyclerView = this.recyclerView.get()
            ?: return
            try {
            // A layout manager that is not a LinearLayoutManager throws here and ends in the catch
            // below.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val childCount = layoutManager.childCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            // Target not on screen: RecyclerView scrolls until it appears.
            if (pos < firstVisibleItem || pos > lastVisibleItem) {
                Logger2.debug(tag, "smoothScrollToPos")
                recyclerView.smoothScrollToPosition(pos)

            } else {
                val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                val firstCompletelyVisibleItem =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                Logger2.debug(
                    tag,
                    "smoothScrollToPos位置:$pos lastCompletelyVisibleItemPosition：$lastCompletelyVisibleItem firstCompletelyVisibleItemPosition:$firstCompletelyVisibleItem"
                )
                // The completely visible positions are -1 when no row is fully shown, for example
                // when one tall row fills the view. This check then fails and the height branch
                // below takes over.
                if (firstCompletelyVisibleItem <= pos && pos <= lastCompletelyVisibleItem) {
                    Logger2.debug(tag, "smoothScrollToPos5 完全展示了")
                    return
                } else { // the item is only partly visible: scroll until it is shown
                    val recyclerViewH = recyclerView.height
                    val childView = layoutManager.findViewByPosition(pos) ?: return
                    val childViewH = childView.height

                    val scrollBottom = childView.bottom
                    // A row at least as tall as the view is scrolled so that its bottom plus
                    // scrollPadding meets the view's bottom. With a height of 1000 px, a bottom of
                    // 1300 and a padding of 30, the scroll is 330. With a bottom of 990 it is 20,
                    // which is not above 30, so nothing moves.
                    if (childViewH >= recyclerViewH) {
                        val scrollY = scrollBottom + scrollPadding - recyclerViewH
                        Logger2.debug(
                            tag,
                            "smoothScrollToPos9:$scrollPadding" + " childView.bottom:$scrollBottom" + " recyclerViewH:$recyclerViewH" + " childView.top:${childView.top}" + " childViewH:$childViewH " + ""
                        )
                        if (scrollY > this.scrollPadding) {
                            Logger2.debug(tag, "smoothScrollToPos10:$scrollY")
                            recyclerView.smoothScrollBy(0, scrollY)
                        } else {
                            Logger2.debug(tag, "smoothScrollToPos8不用滚动:$scrollY")
                        }
                        return
                    }
                    // Target within one row of the last fully visible row: let RecyclerView bring
                    // it in.
                    if (lastCompletelyVisibleItem + 1 >= pos && pos >= lastCompletelyVisibleItem - 1) {
                        recyclerView.smoothScrollToPosition(pos)
                    } else if (lastCompletelyVisibleItem < pos) {
                        val targetChildView = layoutManager.findViewByPosition(pos)
                        val h = targetChildView!!.height * 2
                        Logger2.debug(tag, "smoothScrollToPos3:$h")
                        recyclerView.smoothScrollBy(0, h)
                    } else if (firstCompletelyVisibleItem > pos) {
                        val targetChildView = layoutManager.findViewByPosition(pos)
                        val top = targetChildView!!.top
                        val padding = dpToPx(20)
                        Logger2.debug(tag, "smoothScrollToPos4:${top - padding} top:$top")
                        recyclerView.smoothScrollBy(0, top - padding)
                    } else {
                        Logger2.debug(tag, "smoothScrollToPos5 完全展示了")
                    }

                }
            }
        } catch (e: Exception) {
            // Any failure, such as the cast or a null from findViewByPosition behind the !! calls,
            // is only logged, and the list stays where it is.
            Logger2.error(tag, "smoothScrollToPos exception:" + e.message)
            e.printStackTrace()
        }
    }

    fun updateItem(item: ConverseFragmentListData, refreshCount: Boolean) {
        // The first item equal to the argument; list positions match adapter positions because the
        // placeholder only appears when the list is empty.
        val adapterPosition = currentList.indexOfFirst { it == item }
        if (adapterPosition >= 0 && adapterPosition < itemCount) {
            notifyItemChanged(adapterPosition)
            return
        }
        Logger2.warn(tag, "updateData: Item not found at expected position. Structural change should be handled by submitList().")
    }

    class ConverseDiffCallback : DiffUtil.ItemCallback<ConverseFragmentListData>() {
        override fun areItemsTheSame(
            oldItem: ConverseFragmentListData, newItem: ConverseFragmentListData
        ): Boolean {
            // Rows with the same id count as one item, and equals on the whole object then decides
            // whether it is redrawn.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ConverseFragmentListData, newItem: ConverseFragmentListData
        ): Boolean {
            return oldItem == newItem
        }
    }
}

/*
 * Drives a RecyclerView of chat-style agent messages, mapping each entity's type to a request,
 * response, limit or placeholder view holder. Data lives in the public items list: updateList
 * replaces or extends it, and updateLastItem and updateLastItemView patch the final entry while a
 * reply streams in. An empty list still shows one placeholder row. Binding gives each holder one
 * shared, lazily built Markdown renderer and a playing flag that is true only for rows whose task
 * id matches currentTaskIdProvider. Loading views keep the entity and position in view tags so
 * their callbacks can find the row.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentBaseViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentItemDefaultViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentLimitViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRecommendMeetingsViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRequestFileViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRequestImageViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRequestTextViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentResponseFileViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentResponseImageViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentTextViewHolder
import com.lormetia.translate.ui.dashboard.viewHolder.createMarkdownRenderer
import com.lormetia.translate.ui.views.CombinedLoadingView
import com.lormetia.translatf.R
import io.noties.markwon.Markwon

class IntelligenceAgentAdapter(
    private val context: Context,
    private val clickListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>?,
    private val touchListener: ((View, Float, Float) -> Unit)?,
    private val currentTaskIdProvider: (() -> String)?,
    private val onItemClick: ((IntelligenceAgentEntity) -> Unit)?,
    private val onLoadingEnd: (() -> Unit)?,
    private val onTextClick: ((View, IntelligenceAgentEntity, String, Int, Int, Rect) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logTag = "IntelligenceAgentAdapter"

    val items = ArrayList<IntelligenceAgentEntity>()

    var isPlaying = false
    @JvmField
    var currentPosition: Int = 0

    /**
     * When items is empty this reports one row so the placeholder is shown, and itemCount then
     * exceeds items.size by one, which matters to every method that uses itemCount - 1.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) {
            return DEFAULT_ITEM
        }
        // Out-of-range positions fall back to type 0, which onCreateViewHolder sends to the
        // request text layout through its else branch.
        if (position < 0 || position > items.size - 1) {
            return 0
        }
        val item = items[position]
        // The "app.limit" chat name overrides the stored type, so an entity of type 2 with that
        // name still gets APP_LIMIT.
        if (item.chatName == "app.limit") {
            return APP_LIMIT
        }
        // Both branches return item.type, and type 0 ends up in the else branch of
        // onCreateViewHolder.
        return if (item.type == 0) {
            0
        } else {
            item.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The placeholder gets currentPosition instead of an entity, because an empty list has
            // no item at position 0.
            if (holder is IntelligenceAgentItemDefaultViewHolder) {
                holder.bind(currentPosition)
                return
            }

            val item = getItem(position)
            if (item != null) {
                val current = currentTaskIdProvider?.invoke()
                val isCurrent = current == item.taskId
                Logger2.d(
                    tag = logTag,
                    msg = "onBindViewHolder isPlaying:${isPlaying},${isCurrent} position:${position} type:${item.type} key:${current} taskId:${item.taskId} conversationId:${item.conversationId}"
                )
                if (holder is IntelligenceAgentTextViewHolder) {
                    // Both branches make the same call. The audio flag is true only when the
                    // adapter is playing and this row's task id equals the provider's current id.
                    holder.bind(item, position, position == itemCount - 1, isPlaying && isCurrent, getRenderer())
                } else if (holder is IntelligenceAgentBaseViewHolder<*>) {
                    holder.bind(item, position, position == itemCount - 1, isPlaying && isCurrent, getRenderer())
                }
                (holder as IntelligenceAgentBaseViewHolder<*>).binding.root.findViewById<CombinedLoadingView>(R.id.loading)?.apply {
                    setTag(R.id.tag_bean, item)
                    setTag(R.id.tag_position, position)
                }
            }
        } catch (e: Exception) {
            // Any exception during binding is printed and dropped, so the holder keeps whatever it
            // showed before.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Several ids share one layout: 1, 3 and 11 use request text, 2 and 4 use response text,
        // and unknown ids, 0 among them, fall back to request text.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            REQUEST_TEXT, REQUEST_TEXT_3, REQUEST_TEXT_11 -> {
                val binding = IntelligenceAgentRequestTextBinding.inflate(inflater, parent, false)
                IntelligenceAgentRequestTextViewHolder(binding, clickListener, touchListener)
            }

            REQUEST_FILE -> {
                val binding = IntelligenceAgentRequestFileBinding.inflate(inflater, parent, false)
                IntelligenceAgentRequestFileViewHolder(binding, clickListener, touchListener)
            }

            REQUEST_IMAGE -> {
                val binding = ItemRequestImageBinding.inflate(inflater, parent, false)
                IntelligenceAgentRequestImageViewHolder(binding, clickListener, touchListener)
            }

            RESPONSE_TEXT, RESPONSE_TEXT_4 -> {
                val binding = IntelligenceAgentResponseTextBinding.inflate(inflater, parent, false)
                IntelligenceAgentTextViewHolder(binding, clickListener, touchListener)
            }

            RESPONSE_FILE -> {
                val binding = IntelligenceAgentResponseFileBinding.inflate(inflater, parent, false)
                IntelligenceAgentResponseFileViewHolder(binding, clickListener, touchListener)
            }

            RESPONSE_IMAGE -> {
                val binding = IntelligenceResponseImageBinding.inflate(inflater, parent, false)
                IntelligenceAgentResponseImageViewHolder(binding, clickListener, touchListener)
            }

            APP_LIMIT -> {
                val binding = IntelligenceAgentLimitBinding.inflate(inflater, parent, false)
                IntelligenceAgentLimitViewHolder(binding, clickListener, touchListener)
            }

            RESPONSE_RECOMMEND_MEETINGS -> {
                val binding = IntelligenceAgentRecommendMeetingsBinding.inflate(inflater, parent, false)
                IntelligenceAgentRecommendMeetingsViewHolder(binding, clickListener, touchListener)
            }

            DEFAULT_ITEM -> {
                val binding = IntelligenceAgentItemDefaultBinding.inflate(inflater, parent, false)
                // The placeholder holder gets no touch listener.
                IntelligenceAgentItemDefaultViewHolder(binding, clickListener)
            }

            else -> {
                val binding = IntelligenceAgentRequestTextBinding.inflate(inflater, parent, false)
                IntelligenceAgentRequestTextViewHolder(binding, clickListener, touchListener)
            }
        }

        // These callbacks are wired once per holder, not once per bind, so they must read the
        // entity from the view tag written in onBindViewHolder instead of capturing it.
        if (holder is IntelligenceAgentBaseViewHolder<*>) {
            holder.binding.root.findViewById<CombinedLoadingView>(R.id.loading)?.apply {
                thinkingLoadingStartBlock = { v ->
                    val item = v.getTag(R.id.tag_bean) as? IntelligenceAgentEntity
                    if (item != null) {
                        onItemClick?.invoke(item)
                    }
                }
                thinkingLoadingEndBlock = onLoadingEnd
            }
        }
        return holder
    }

    /**
     * Returns null for any index outside items, including position 0 of an empty list.
     */
    fun getItem(position: Int): IntelligenceAgentEntity? {
        return if (position < 0 || position > items.size - 1) {
            null
        } else items[position]
    }

    /**
     * Every row shares this one renderer, which is built on the first call.
     */
    fun getRenderer(): Markwon {
        return contentRenderer.value
    }

    fun findItemIndex(taskId: String, isRequest: Boolean): Int {
        // The loop bound comes from itemCount, so with an empty list it checks index 0, and
        // getItem turns that into null.
        val size = itemCount - 1
        for (i in 0..size) {
            val item = getItem(i)
            // Odd types count as requests and even types as responses: for task id "a" with
            // isRequest false, a type 2 item matches and a type 1 item is skipped. The first match
            // wins, and -1 means none.
            if (item != null && item.taskId == taskId && ((isRequest && item.type % 2 == 1) || (!isRequest && item.type % 2 == 0))) {
                return i
            }
        }
        return -1
    }

    /**
     * Only the placeholder row reads this value, and only on its next bind, since no notify is
     * sent here.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun findByTaskIdAndType(taskId: String, type: Int): IntelligenceAgentEntity? {
        Logger2.d(tag = logTag, msg = "queryByTaskIdAndType taskId:$taskId type:$type")
        try {
            // Returns the first match in list order. If the search throws, the stack trace is
            // printed and null is returned.
            return items.firstOrNull { it.taskId == taskId && it.type == type }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun updateLastItem(item: IntelligenceAgentEntity) {
        val lastItem = getItem(itemCount - 1)
        // The entry is replaced only if the last item has the same task id and type, so a new
        // message has to be added through updateList. An empty list leaves nothing to replace.
        if (lastItem == null || lastItem.taskId != item.taskId || lastItem.type != item.type) {
            return
        }
        items[itemCount - 1] = item
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Swaps the data and updates the given holder in place without notifying the adapter, so
     * streamed chunks do not cause a full rebind. A null holder or one of another class leaves the
     * view unchanged even though the data has changed.
     */
    fun updateLastItemView(item: IntelligenceAgentEntity, viewHolder: RecyclerView.ViewHolder?) {
        val lastItem = getItem(itemCount - 1)
        if (lastItem == null || lastItem.taskId != item.taskId || lastItem.type != item.type) {
            return
        }
        items[itemCount - 1] = item
        when {
            viewHolder is IntelligenceAgentTextViewHolder -> viewHolder.updateUITvContent(item, getRenderer())
            viewHolder is IntelligenceAgentResponseImageViewHolder -> {
                viewHolder.updateUIPicture(item)
                viewHolder.updateUITvContent(item, getRenderer())
            }

            viewHolder is IntelligenceAgentRequestFileViewHolder -> viewHolder.updateStatus(item)
            viewHolder is IntelligenceAgentResponseFileViewHolder -> viewHolder.updateStatus(data = item, markdownRenderer = getRenderer(), isLastPosition = true)
        }

        // Only a "chat.done" chunk triggers notifyItemChanged, so the last row is fully rebound
        // once, when the stream finishes.
        if (item.chatName == "chat.done") {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun updateList(list: MutableList<IntelligenceAgentEntity>?, isPaging: Boolean) {
        Logger2.d(tag = logTag, msg = "updateList flag:$isPaging size:${list?.size}")
        // With isPaging true the list replaces the old contents, and otherwise it is appended.
        // Passing a null or empty list with isPaging true empties the adapter, which then shows
        // the placeholder.
        if (isPaging) {
            items.clear()
        }
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    private val contentRenderer = lazy {
        // The renderer is built from the application context, not the context passed to the
        // adapter.
        val renderContext = context.applicationContext
        // A tap on rendered text is forwarded with its content, span bounds and rect only when the
        // view carries an entity tag.
        renderContext.createMarkdownRenderer(TextViewUtils.dpToPx(14f)) { v, content, start, end, rect ->
            val item = v.getTag(R.id.tag_bean) as? IntelligenceAgentEntity
            if (item != null) {
                onTextClick?.invoke(v, item, content, start, end, rect)
            }
        }
    }

    fun updateAudioPlaying(viewHolder: RecyclerView.ViewHolder?, isStart: Boolean) {
        // The flag only affects later binds. Only the given holder is refreshed now, and other
        // visible rows keep their old audio state until they are rebound.
        isPlaying = isStart
        if (viewHolder is IntelligenceAgentBaseViewHolder<*>) {
            viewHolder.updateUIAudioPlayLayout(isStart)
        }
    }

    // View types: requests are odd, responses even.
    private companion object {
        /**
         * getItemViewType returns these negative ids for the empty list and for "app.limit" chat
         * names.
         */
        const val DEFAULT_ITEM = -1
        const val APP_LIMIT = -2
        const val REQUEST_TEXT = 1
        const val RESPONSE_TEXT = 2
        const val REQUEST_TEXT_3 = 3
        const val RESPONSE_TEXT_4 = 4
        const val REQUEST_FILE = 5
        const val RESPONSE_FILE = 6
        const val REQUEST_IMAGE = 7
        const val RESPONSE_IMAGE = 8
        const val REQUEST_TEXT_11 = 11
        const val RESPONSE_RECOMMEND_MEETINGS = 12
    }
}

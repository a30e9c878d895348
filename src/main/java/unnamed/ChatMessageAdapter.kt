/*
 * Shows a chat history in a RecyclerView, picking one of four row layouts from each message's role
 * and binding it with the matching holder. Holders keep only a WeakReference to the adapter and
 * report clicks through its clickListener with the message, the adapter position read at click
 * time and the clicked view's id. Template rows instead go through the shared templateCallback to
 * the constructor lambda. Fade-in flags are stored on the ChatMessage objects, so an entrance
 * animation plays once per message even when rows are rebound. removeMessage and upsertMessage
 * edit the list and notify the adapter, and upsertMessage then schedules a scroll to the last row.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.transsion.widgetslib.util.Utils
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.createMarkdownRenderer
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.createMarkdownRendererForView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatMarkdownLines
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.ui.dictionary.info.ChatMessage
import com.lormetia.translate.ui.dictionary.info.DictionaryInfoBase
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView
import io.noties.markwon.Markwon
import java.lang.ref.WeakReference

/**
 * The list passed in is used directly, and removeMessage and upsertMessage change it in place, so
 * the caller's list sees every insert, replace and removal.
 */
class ChatMessageAdapter(
    private val messages: MutableList<ChatMessage>,
    private val onTemplateItemClick: (ChatMessage?, Int, SummaryTemplateBean?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "AiAskActivity"
    }

    /**
     * When this is null, or the adapter reference has been cleared, row clicks are dropped
     * silently.
     */
    var clickListener: OnItemActionListener? = null
    /**
     * Created once per adapter and shared by every template row. It always passes null as the
     * message, so the lambda gets only the template index and bean.
     */
    private val templateCallback = object : SummaryTemplateView.SummaryTemplateCallback {
        override fun onTemplateClick(index: Int, bean: SummaryTemplateBean?) {
            onTemplateItemClick.invoke(null, index, bean)
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The role picks the view type, for example "order" gives 2. Any role not listed, such as
     * "assistant", falls to 1 and is drawn as an AI reply.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messages[position].role) {
            "user" -> 0
            "order" -> 2
            "template" -> 3
            else -> 1
        }
    }

    /**
     * These numbers must match getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> UserMessageViewHolder(
                UserMessageBinding.inflate(inflater, parent, false),
                WeakReference(this)
            )

            1 -> AiMessageViewHolder(
                ItemAiChatResultBinding.inflate(inflater, parent, false),
                WeakReference(this)
            )

            2 -> OrderMessageViewHolder(
                ItemAiOrderBinding.inflate(inflater, parent, false),
                WeakReference(this)
            )

            3 -> TemplateMessageViewHolder(
                TemplateMessageBinding.inflate(inflater, parent, false),
                WeakReference(this)
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Template rows are bound through bindTemplate, which does not read the message content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is UserMessageViewHolder -> holder.bind(message, position)
            is AiMessageViewHolder -> holder.bind(message, position)
            is OrderMessageViewHolder -> holder.bind(message, position)
            is TemplateMessageViewHolder -> holder.bindTemplate(message, position)
        }
    }

    /**
     * AI rows drop their Markdown renderer and stop the loading animation. User rows cancel a
     * running fade. Order and template rows release nothing.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? AiMessageViewHolder)?.release()
        (holder as? UserMessageViewHolder)?.cancelAnimation()
    }

    class UserMessageViewHolder(
        private val binding: UserMessageBinding,
        private val adapterRef: WeakReference<ChatMessageAdapter>
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(message: ChatMessage, position: Int) {
            // The bubble drawable follows the layout direction, so RTL layouts get the mirrored
            // background.
            val isRTL = Utils.isRtl()
            binding.content.setBackgroundResource(
                if (!isRTL) {
                    R.drawable.item_ai_chat_bg
                } else {
                    R.drawable.item_ai_chat_rtl_bg
                }
            )
            binding.content.text = message.content
            // The flag is set before the fade starts, so a later rebind of the same message object
            // shows it at full alpha. upsertMessage copies this flag onto replacement objects.
            if (!message.hasDoneAnimation) {
                message.hasDoneAnimation = true
                binding.content.alpha = 0f
                binding.content.animate().alpha(1f).setDuration(400).start()
            }
            val isTranslate = message.ext?.action == "translate"

            // The resend button shows only when the status is SentinelInfo and the action is not
            // "translate".
            binding.flReSend.isVisible =
                message.status == DictionaryInfoBase.SentinelInfo
            if (isTranslate) {
                binding.flReSend.isVisible = false
            }
            // The listener is set on every bind and captures this bind's message. The position is
            // read at click time.
            binding.flReSend.setThrottledClickListener {
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // If the adapter has been garbage collected, get() returns null and the click
                    // does nothing.
                    adapterRef.get()?.clickListener?.onItemAction(message, currentPosition, it.id)
                }
            }
        }

        fun cancelAnimation() {
            binding.content.animate().cancel()
        }
    }

    class AiMessageViewHolder(
        val binding: ItemAiChatResultBinding,
        private val adapterRef: WeakReference<ChatMessageAdapter>
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the Markwon instance from the last successful bind. A new one is made on each such
         * bind, and release clears it.
         */
        private var textAnimator: Markwon? = null

        fun bind(message: ChatMessage, position: Int) {
            // The model header and its two click listeners are set up only for messages whose ext
            // action is "translate".
            val isTranslate = message.ext?.action == "translate"
            if (isTranslate) {
                bindModelInfo()
                val modelManager = TranslateModelHelper.instance
                // Sets the arrow for the message's own isSelectingModel flag, so a recycled row
                // shows the state of the message it now holds.
                modelManager.rotateArrow(
                    binding.ivModelArrow,
                    message.isSelectingModel,
                    false
                )
                binding.aiChatModelLayout.setThrottledClickListener {
                    // adapterPosition is read at click time, so the position reported is the row's
                    // current one, not the one from bind.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapterRef.get()?.clickListener?.onItemAction(message, adapterPosition, it.id)
                    }
                }
                binding.ivUpdate.setThrottledClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapterRef.get()?.clickListener?.onItemAction(message, adapterPosition, it.id)
                    }
                }
            }
            // Statuses other than these three leave every view as an earlier bind left it.
            when (message.status) {
                DictionaryInfoBase.PlaceholderInfo -> {
                    // A placeholder shows the loader, clears any old text and hides the model row.
                    // Its fade has its own flag, so the later success bind can still run its own
                    // entrance animation, which uses hasDoneAnimation.
                    showLoading()
                    binding.messageTextView.text = ""
                    if (!message.hasDoneLoadingUIAnimation) {
                        message.hasDoneLoadingUIAnimation = true
                        binding.content.alpha = 0f
                        binding.content.animate().alpha(1f).setDuration(400).start()
                    }
                    binding.ivUpdate.isVisible = false
                    binding.space.isVisible = false
                    binding.aiChatModelLayout.isVisible = false
                }

                DictionaryInfoBase.SentinelInfo, DictionaryInfoBase.EmptyInfo -> {
                    Logger2.log(TAG, "LoadStatus.SUCCESS message:$message")
                    // An unanimated message starts at alpha 0 so startAnimation below can bring it
                    // in. Otherwise alpha is forced to 1, which undoes a 0 left by the placeholder
                    // fade or by a recycled row.
                    if (!message.hasDoneAnimation) {
                        binding.content.alpha = 0f
                    }else {
                        binding.content.alpha = 1f
                    }
                    val isEmptyContent = (message.status == DictionaryInfoBase.EmptyInfo)
                    hideLoading()
                    // Summary text is escaped with TextEscaper and run through
                    // formatMarkdownLines, then drawn with the view-specific renderer. Other
                    // messages pass their raw content to createMarkdownRenderer.
                    if (message.isSummary) {
                        textAnimator = createMarkdownRendererForView(
                            binding.content.context.applicationContext,
                            binding.messageTextView
                        )
                        val escapedContent       = TextEscaper.escape(message.content)
                        val mdNormalized = formatMarkdownLines(escapedContent)
                        textAnimator?.setMarkdown(
                            binding.messageTextView,
                            mdNormalized
                        )
                    } else {
                        textAnimator =
                            createMarkdownRenderer(binding.content.context.applicationContext, binding.messageTextView)
                        textAnimator?.setMarkdown(binding.messageTextView, message.content)
                    }
                    if (!message.hasDoneAnimation) {
                        message.hasDoneAnimation = true
                        binding.content.startAnimation(durationTranY = 300)
                    }
                    // For a translate message with EmptyInfo, the update button and spacer are
                    // hidden but the model row stays. For a non-translate message, all three are
                    // hidden.
                    binding.ivUpdate.isVisible = isTranslate && !isEmptyContent
                    binding.space.isVisible = isTranslate && !isEmptyContent
                    binding.aiChatModelLayout.isVisible = isTranslate
                }
            }
        }

        /**
         * Visibility and the loading animation are always switched together, so a hidden loader
         * never keeps running.
         */
        fun showLoading() {
            binding.itemLoading.isVisible = true
            binding.itemLoading.playAnimation()
        }

        fun hideLoading() {
            binding.itemLoading.isVisible = false
            binding.itemLoading.cancelAnimation()
        }

        /**
         * Called from onViewRecycled before the holder is reused.
         */
        fun release() {
            textAnimator = null
            binding.content.release()
            hideLoading()
        }

        /**
         * Reads the current model from the TranslateModelHelper singleton on every bind. Every
         * translate row therefore shows whichever model is current, not one saved with the
         * message. The icon loads at a 12 dp square, with the model's default icon as both
         * placeholder and error image.
         */
        private fun bindModelInfo() {
            val modelManager = TranslateModelHelper.instance
            val defaultIcon: Int = modelManager.getModelIconRes(modelManager.getCurrentModelId())
            val iconUrl: String? = modelManager.getCurrentModelIcon()
            Glide.with(binding.root)
                .load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .override(dpToPxInt(12), dpToPxInt(12))
                .into(binding.ivModelLogo)

            val modelName: String = modelManager.getCurrentModelName()
            binding.tvModelName.text = modelName
        }
    }

    class OrderMessageViewHolder(
        private val binding: ItemAiOrderBinding,
        private val adapterRef: WeakReference<ChatMessageAdapter>
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: ChatMessage, position: Int) {
            binding?.apply {
                // Fades the order row in once per message object, the same way user rows do.
                if (!message.hasDoneAnimation) {
                    message.hasDoneAnimation = true
                    this@OrderMessageViewHolder.binding.frameLayout.alpha = 0f
                    this@OrderMessageViewHolder.binding.frameLayout.animate().alpha(1f).setDuration(400).start()
                }
                tvOrder?.text = message.content
                frameLayout.setThrottledClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapterRef.get()?.clickListener?.onItemAction(message, adapterPosition, it.id)
                    }
                }
            }
        }
    }
    /**
     * Declared inner so it can reach the adapter's templateCallback.
     */
    inner class TemplateMessageViewHolder(
        private val binding: TemplateMessageBinding,
        private val adapterRef: WeakReference<ChatMessageAdapter>
    ): RecyclerView.ViewHolder(binding.root) {
        fun bindTemplate(message: ChatMessage, position: Int) {
            binding?.apply {
                val outerAdapter = this@ChatMessageAdapter
                // The callback is removed while both reset calls run, then attached again after
                // them.
                summaryTemplate.setSummaryTemplateCallback(null)
                summaryTemplate.resetSideMargin(false)
                summaryTemplate.resetSelectedDrawable(false)
                summaryTemplate.setSummaryTemplateCallback(outerAdapter.templateCallback)
            }
        }
    }

    /**
     * action is the id of the view that was clicked, so the receiver tells buttons apart by id.
     */
    interface OnItemActionListener {
        fun onItemAction(message: ChatMessage, position: Int, action: Int)
    }

    /**
     * The message is found by equals, and only the first match is removed. If the message is
     * absent, nothing happens.
     */
    fun removeMessage(message: ChatMessage) {
        if (messages.contains(message)) {
            val index = messages.indexOf(message)
            messages.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * An item outside the visible range is scrolled to directly. An item that is the last
     * completely visible one is left alone. A partly visible item is scrolled by its bottom edge:
     * top 500 px plus height 200 px gives a 700 px scroll. A layout manager that is not a
     * LinearLayoutManager, or a missing view, throws, and the exception is caught and printed.
     */
    fun scrollToItem(position: Int, smoothScroll: Boolean, recyclerView: RecyclerView) {
        try {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val childCount = manager.childCount
            val firstVisibleIdx = manager.findFirstVisibleItemPosition()
            val lastVisibleIdx = manager.findLastVisibleItemPosition()
            val totalItems = manager.itemCount

            val snap: () -> Unit = {
                if (smoothScroll) {
                    recyclerView.smoothScrollToPosition(position)
                } else {
                    recyclerView.scrollToPosition(position)
                }
            }

            // For an empty list, position is -1 and the visible lookups also return NO_POSITION
            // (-1). Neither comparison is true, so the method returns at the completely-visible
            // check without scrolling.
            if (position < firstVisibleIdx || position > lastVisibleIdx) {
                snap()
                return
            }
            val fullyVisibleIdx = manager.findLastCompletelyVisibleItemPosition()
            if (position == fullyVisibleIdx) {
                return
            }
            val targetView = manager.findViewByPosition(position)!!
            val offset = targetView.top + targetView.height
            if (smoothScroll) {
                recyclerView.smoothScrollBy(0, offset)
            } else {
                recyclerView.scrollBy(0, offset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToBottomIfIdle(recyclerView: RecyclerView) {
        // Nothing happens while the list is being dragged or settling, so an in-progress user
        // scroll is not interrupted.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        recyclerView.postDelayed({
            scrollToItem(messages.size - 1, false, recyclerView)
        }, 100)
    }

    /**
     * An existing message is found by equals and may be replaced in place. For a new message, it
     * is appended. In both cases a scroll to the last row is posted 100 ms later.
     */
    fun upsertMessage(msg: ChatMessage, recyclerView: RecyclerView) {
        if (messages.contains(msg)) {
            val isTranslate = msg.ext?.action == "translate"
            val pos = messages.indexOf(msg)
            when {
                // A non-translate message always replaces the old one. It inherits the old
                // hasDoneAnimation, so the fade is not replayed.
                !isTranslate -> {
                    msg.hasDoneAnimation = messages[pos].hasDoneAnimation
                    messages[pos] = msg
                    notifyItemChanged(pos)
                }

                msg.role == "assistant" -> {
                    msg.hasDoneAnimation = messages[pos].hasDoneAnimation
                    messages[pos] = msg
                    notifyItemChanged(pos)
                }

                // A translate user message is replaced only if its text changed, so an identical
                // echo causes no rebind. A translate message with any role other than assistant or
                // user is not stored at all.
                msg.role == "user" -> {
                    val chatMsg = messages[pos]
                    val nowContent = chatMsg.content
                    val newContent = msg.content
                    val same = TextUtils.equals(nowContent, newContent)
                    if (!same) {
                        msg.hasDoneAnimation = messages[pos].hasDoneAnimation
                        messages[pos] = msg
                        notifyItemChanged(pos)
                    }
                }
            }
        } else {
            messages.add(msg)
            notifyItemInserted(messages.size - 1)
        }
        // messages.size is read when the delayed task runs, so rows added during the 100 ms delay
        // are included.
        recyclerView.postDelayed({
            scrollToItem(messages.size - 1, false, recyclerView)
        }, 100)
    }
}

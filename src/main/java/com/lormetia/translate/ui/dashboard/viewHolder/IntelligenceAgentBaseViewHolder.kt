/*
 * Binds one item of an intelligence-agent chat list into a RecyclerView row and routes taps on its
 * action buttons, and long presses on its content text, to callbacks the owner supplies. The init
 * block puts click listeners and a circular outline on each action view the layout contains, then
 * calls createInit. Each bind tags those views with the entity and adapter position, so onClick
 * can read both back and forward them to onItemClickListener. Long press is timed by hand: a
 * touch-down posts a delayed runnable on the root, and an early up, a cancel or detaching the row
 * removes it.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlin.math.abs
import unnamed.AudioPlayChecker
import unnamed.CommonUtils2
import unnamed.IntelligenceAgentEntity
import unnamed.OnItemClickListener
import unnamed.Logger4
import io.noties.markwon.Markwon
import unnamed.Placeholders
import unnamed.TextViewUtils
import androidx.viewbinding.ViewBinding
import unnamed.ViewOutlineHelper

open class IntelligenceAgentBaseViewHolder<T : ViewBinding>(
    var binding: T,
    var onItemClickListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    var blockLongPress: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Bottom padding for rows that are not last; subclasses override it, while the last row always
     * gets mb instead.
     */
    open val marginBottom: Int
        get() = 0
    /**
     * 30 dp in pixels, used as the bottom padding of the last row; computed lazily on first use.
     */
    val mb: Int by lazy {
        TextViewUtils.dpToPx(30F).toInt()
    }
    private val TAG: String = "IntelligenceAgentBaseViewHolder"

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Drops a pending long press when the row leaves the window, so a removed or
                // recycled row does not fire blockLongPress afterwards.
                this@IntelligenceAgentBaseViewHolder.binding.root.removeCallbacks(longPressRunnable)
            }
        })

        // One circular outline provider is shared by all the action buttons below.
        val myViewOutlineProvider = MyViewOutlineProvider(type = MyViewOutlineProvider.CIRCLE)
        // Each action view is optional in the layout; those found send clicks to this holder, and
        // onClick identifies the item through the tags set in bindViewTag.
        binding.root.findViewById<View>(R.id.ivClickAudioPlay)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }
        binding.root.findViewById<View>(R.id.ivClickRefresh)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }
        binding.root.findViewById<View>(R.id.ivClickCopy)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }

        binding.root.findViewById<View>(R.id.ivClickFavorite)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }
        binding.root.findViewById<View>(R.id.ivClickDownload)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }
        binding.root.findViewById<View>(R.id.ivClickShare)?.let {
            ViewOutlineHelper.attach(myViewOutlineProvider, it)
            it.setOnClickListener(this)
        }
        // ivProblem also clicks through this holder but gets no circular outline.
        binding.root.findViewById<View>(R.id.ivProblem)?.setOnClickListener(this)

        binding.root.findViewById<TextView>(R.id.tvContent)
            ?.setOnTouchListener { view, event ->
                return@setOnTouchListener handleTouch(view, event)
            }
        // Runs while the base constructor is still executing, so an override must not rely on
        // properties of its own subclass, which Kotlin has not yet initialised.
        createInit()
    }

    /**
     * Time in milliseconds a finger must stay down before performLongPress runs.
     */
    private val TIME_LONG_PRESS = 1500L
    /**
     * downTime, downX and downY hold the last ACTION_DOWN; the coordinates are relative to
     * tvContent because they come from event.x and event.y.
     */
    private var downTime = 0L
    private var downX = 0f
    private var downY = 0f

    /**
     * A single instance is reused so that removeCallbacks removes exactly the runnable that
     * postDelayed queued.
     */
    private val longPressRunnable: Runnable by lazy {
        Runnable {
            performLongPress()
        }
    }

    //长按屏幕
    private fun performLongPress() {
        Logger4.log(TAG, "performLongPress downX:$downX downY:$downY")
        // Looks tvContent up again and hands it to blockLongPress with the down coordinates;
        // nothing happens if the view or the callback is missing.
        val viewTextView = binding.root.findViewById<View>(R.id.tvContent)
        viewTextView?.let {
            blockLongPress?.invoke(it, downX, downY)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        // Wall-clock time, used to measure how long the finger stayed down.
        val currentTime = System.currentTimeMillis()
        Logger4.log(TAG, "setOnTouchListener action:${event.action}")

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = currentTime
                downX = event.x
                downY = event.y
                // If no up or cancel removes it within 1500 ms, the root's handler runs
                // performLongPress on the UI thread.
                binding.root.postDelayed(longPressRunnable, TIME_LONG_PRESS)
            }

            MotionEvent.ACTION_UP -> {
                // Example: down at 1000 and up at 1800 gives 800, under 1500, so the pending long
                // press is removed; a hold of 1500 or more leaves it alone because it has already
                // run or is due.
                val timeDiff = abs(currentTime - downTime)
                if (timeDiff < TIME_LONG_PRESS) {
                    binding.root.removeCallbacks(longPressRunnable)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                binding.root.removeCallbacks(longPressRunnable)
            }
        }
        // Returning false leaves the event unconsumed, so LinkMovementMethod and the text view's
        // own handling still run.
        return false
    }

    /**
     * Copies content into audioPlayContent and tags the views, then picks the loading or the
     * normal layout; isPlaying drives the speaker animation, and isLast decides the padding and
     * whether the favorite star appears.
     */
    open fun bind(
        intelligence: IntelligenceAgentEntity,
        position: Int,
        isLast: Boolean,
        isPlaying: Boolean,
        markdownRenderer: Markwon?
    ) {
        Logger4.log(
            TAG,
            "bind position:$position type:${intelligence.type} chatName:${intelligence.chatName} content:${intelligence.content}"
        )
        intelligence.audioPlayContent = intelligence.content
        bindViewTag(intelligence, position)

        // The problem icon shows only for an "app.error" item whose type passes
        // CommonUtils2.isOdd; every other item hides it.
        binding.root.findViewById<View>(R.id.ivProblem)
            ?.visibility =
            if (intelligence.chatName == "app.error" && CommonUtils2.isOdd(intelligence.type)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // A loading placeholder appears only as the last row, padded by mb; anywhere else it is
        // hidden with GONE and its padding is left as it was.
        if (intelligence.chatName == "app.loading") {
            binding.root.findViewById<View>(R.id.ivClickAudioPlay)
                ?.visibility = View.GONE
            binding.root.findViewById<View>(R.id.audioPlayAnimLayout)
                ?.visibility = View.GONE
            if (isLast) {
                binding.root.setPadding(0, 0, 0, mb)
                binding.root.visibility = View.VISIBLE
            } else {
                binding.root.visibility = View.GONE
            }
        } else {
            checkAudioPlayVisible(intelligence)
            updateUIAudioPlayLayout(isPlaying)
            binding.root.visibility = View.VISIBLE
            // Example: a normal row that is not last gets marginBottom, which is 0 unless a
            // subclass overrides it; the last row gets mb.
            val bottom = if (isLast) {
                mb
            } else {
                marginBottom
            }
            binding.root.setPadding(0, 0, 0, bottom)
        }

        // favorite
        try {
            val imgFavorite = binding.root.findViewById<AppCompatImageView>(R.id.imgFavorite)
            val ivClickFavorite = binding.root.findViewById<View>(R.id.ivClickFavorite)
            // The star appears only on the last row and only when the item has a word; it is
            // filled when that word's favorite is non-null and unselected otherwise.
            val isVisible = intelligence.word != null && isLast

            imgFavorite?.visibility = if (isVisible) View.VISIBLE else View.GONE
            ivClickFavorite?.visibility = if (isVisible) View.VISIBLE else View.GONE

            if (isVisible) {
                imgFavorite?.setImageResource(
                    if (intelligence.word?.favorite != null) {
                        R.drawable.ic_star_title_selected
                    } else {
                        R.drawable.m_ic_unselect
                    }
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every tappable view and tvContent carry the same entity and position under tag_bean and
     * tag_position; onClick reads them from the clicked view, so a view not tagged here produces
     * no callback.
     */
    open fun bindViewTag(intelligence: IntelligenceAgentEntity, position: Int) {
        try {
            binding.root.setTag(R.id.tag_bean, intelligence)
            binding.root.setTag(R.id.tag_position, position)

            binding.root.findViewById<View>(R.id.tvContent)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivClickAudioPlay)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivClickRefresh)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivClickCopy)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivClickFavorite)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }

            binding.root.findViewById<View>(R.id.ivClickDownload)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivClickShare)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
            binding.root.findViewById<View>(R.id.ivProblem)?.let {
                it.setTag(R.id.tag_bean, intelligence)
                it.setTag(R.id.tag_position, position)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //检测音频播放
    fun checkAudioPlayVisible(intelligence: IntelligenceAgentEntity) {
        try {
            val ivClickAudioPlay = binding.root.findViewById<View>(R.id.ivClickAudioPlay)
            val audioPlayAnimLayout = binding.root.findViewById<View>(R.id.audioPlayAnimLayout)

            // Audio controls show only when AudioPlayChecker accepts the item and local TTS is
            // available for its language; an empty lang falls back to Placeholders.get().
            if (AudioPlayChecker.isAudioPlayable(intelligence)) {
                val local = Text2SpeechManager.getInstance()
                    .isLocalTtsAvailable(intelligence.lang.ifEmpty { Placeholders.get() }, false)
                ivClickAudioPlay?.visibility = if (local) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                audioPlayAnimLayout?.visibility = if (local) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                ivClickAudioPlay?.visibility = View.GONE
                audioPlayAnimLayout?.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A transparent highlight colour hides the flash when a link is tapped, and LinkMovementMethod
     * makes link spans in tvContent respond to taps.
     */
    open fun createInit() {
        try {
            binding.root.findViewById<TextView>(R.id.tvContent)?.let {
                it.highlightColor = Color.TRANSPARENT
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the click only when the view carries both an entity tag and an Int position tag,
     * otherwise it drops the click; the holder itself is passed as the last argument.
     */
    override fun onClick(v: View?) {
        Logger4.log(this.javaClass.simpleName, "onClick $v")
        v?.let { view ->
            val intelligence = view.getTag(R.id.tag_bean) as? IntelligenceAgentEntity

            intelligence?.let {
                val position = view.getTag(R.id.tag_position) as? Int

                position?.let {
                    this.onItemClickListener?.onItemClick(
                        view,
                        it,
                        intelligence,
                        this@IntelligenceAgentBaseViewHolder
                    )
                }
            }
        }
    }

    /**
     * Plays the animation when flag is true and cancels it otherwise; a layout without
     * audioPlayAnimLayout is left untouched.
     */
    fun updateUIAudioPlayLayout(flag: Boolean) {
        Logger4.log(TAG, "updateUIAudioPlayLayout flag:$flag")
        try {
            binding.root.findViewById<HiAudioPlayAnimLayout>(R.id.audioPlayAnimLayout)
                ?.let {
                    if (flag) {
                        it.playAnimation()
                    } else {
                        it.cancelAnimation()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

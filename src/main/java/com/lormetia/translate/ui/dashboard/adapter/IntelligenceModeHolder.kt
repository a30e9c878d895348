/*
 * Binds one IntelligenceMode item into a horizontal-list row. Each bind sets a throttled click
 * that forwards the item and its position to the caller's callback, and fills the duration text.
 * It also sets spacing for the first and last rows, and picks an icon and label from the mode
 * code. For mode 7 it may run a one-time highlight, controlled by a stored boolean under
 * "KEY_BOX_Intelligence_BG". That work hops from a background coroutine to a main-thread coroutine
 * and checks that the holder still shows the same position before changing the row.
 */
package com.lormetia.translate.ui.dashboard.adapter

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translatf.R
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.tool.setThrottledClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.AppDispatchers
import unnamed.ContextUtils
import unnamed.IntelligenceMode
import unnamed.IntelligenceModeBinding
import unnamed.Logger4
import unnamed.applyOutlineProvider

class IntelligenceModeHolder(private val binding: IntelligenceModeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The outline provider, built from the tab_corner_radius_12 dimension, is applied once when
     * the holder is created, so rebinding never repeats it.
     */
    init {
        applyOutlineProvider(
            MyViewOutlineProvider(ContextUtils.getDimension(R.dimen.tab_corner_radius_12)),
            binding.container
        )
    }

    /**
     * Only item and position reach the callback, and a null onClick makes a click do nothing.
     */
    private fun onItemClick(
        onClick: ((IntelligenceMode?, position: Int) -> Unit)?,
        item: IntelligenceMode?,
        position: Int,
        view: View
    ) {
        onClick?.invoke(item, position)
    }

    fun bind(
        item: IntelligenceMode?,
        onClick: ((IntelligenceMode?, position: Int) -> Unit)?,
        position: Int,
        allSize: Int
    ) {
        // The listener is replaced on every bind so the captured item and position match the data
        // now shown, not a recycled row's old data.
        binding.root.setThrottledClickListener(100L) {
            onItemClick(onClick, item, position, it)
        }

        // A null item shows 0 in the time text.
        val duration = item?.getTime() ?: 0
        setTimeText(duration, binding.time)
        // Hidden on every bind so a recycled row never carries a visible selection background
        // over.
        binding.selectedBg.visibility = View.GONE

        // Both branches assign the margin because holders are reused: a holder first bound at
        // position 0 with 16dp and later rebound at position 3 must be reset to 0;
        // non-ConstraintLayout params are skipped by the safe cast.
        if (position == 0) {
            (binding.container.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart =
                dpToPxInt(16)
        } else {
            (binding.container.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart =
                0
        }

        // With allSize 5, only position 4 gets the 16dp indicator width and positions 0–3 get
        // 12dp; an allSize of 0 gives -1, which no position matches.
        if (position == allSize - 1) {
            (binding.indicator.layoutParams as? ConstraintLayout.LayoutParams)?.width =
                dpToPxInt(16)
        } else {
            (binding.indicator.layoutParams as? ConstraintLayout.LayoutParams)?.width =
                dpToPxInt(12)
        }

        // Codes 0–7 each set an icon and label; any other code, or a null item, sets neither.
        when (item?.getMode()) {
            0 -> {
                //Messaging
                binding.icon.setImageResource(R.drawable.ic_intelligence_message)
                binding.label.setText(R.string.messaging)
            }

            1 -> {
                //Page
                binding.icon.setImageResource(R.drawable.ic_intelligence_page)
                binding.label.setText(R.string.page)
            }

            2 -> {
                //Input Translate
                binding.icon.setImageResource(R.drawable.ic_intelligence_input)
                binding.label.setText(R.string.input_translate)
            }

            3 -> {
                //Caption
                binding.icon.setImageResource(R.drawable.ic_intelligence_livecaption)
                binding.label.setText(R.string.caption)
            }

            4 -> {
                //Grammar
                binding.icon.setImageResource(R.drawable.ic_intelligence_grammar)
                binding.label.setText(R.string.grammar)
            }

            5 -> {
                //Tap Translate
                binding.icon.setImageResource(R.drawable.ic_intelligence_tap)
                binding.label.setText(R.string.tap_translate)
            }

            6 -> {
                //Voice Messages
                binding.icon.setImageResource(R.drawable.ic_intelligence_voice_message)
                binding.label.setText(R.string.voice_messages)
            }

            7 -> {
                //floating overlay box
                binding.icon.setImageResource(R.drawable.ic_intelligence_box)
                binding.label.setText(R.string.floating_overlay_box)

                // The stored flag is read off the main thread; once it is true, later binds of
                // this row skip the highlight entirely.
                GlobalScope.launch(AppDispatchers.background()) {
                    val isBgChanged = HiSPUtil.instance.getBooleanSuspend(
                        "KEY_BOX_Intelligence_BG"
                    )
                    if (isBgChanged) return@launch
                    Logger4.log("IntelligenceModeHolder","IntelligenceModeHolder KEY_BOX_Intelligence_BG")
                    // The flag is written only when the highlight starts on this item's row. If
                    // the highlight is interrupted after that, it will not be retried.
                    delay(1000)

                    // Highlight the box entry once for a few seconds
                    GlobalScope.launch(AppDispatchers.main()) {
                        try {
                            // After the delay the holder may have been recycled for another
                            // position, so the highlight runs only if it still shows the position
                            // it was bound with.
                            if (adapterPosition != position) return@launch
                            HiSPUtil.instance.putBoolean(
                                "KEY_BOX_Intelligence_BG", true
                            )
                            binding.container.setBackgroundResource(R.color.color_0066ff_10)
                            // Suspends without blocking the main thread, so the highlighted
                            // background lasts about 3 seconds, starting roughly 1 second after
                            // bind.
                            delay(3000)
                            binding.container.setBackgroundResource(R.color.color_F8F8F8)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats time through the time_d string resource; the SpannableString wraps the text without
     * adding spans.
     */
    fun setTimeText(time: Int, view: TextView) {
        val context = view.context ?: return
        val text = context.getString(R.string.time_d, time)
        val spannableString = SpannableString(text)

        view.text = spannableString
    }
}

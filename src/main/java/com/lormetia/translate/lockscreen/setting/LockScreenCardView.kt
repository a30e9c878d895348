/*
 * A lock-screen card that shows the current time and date and switches between a guide group and a
 * word view. The time text is set once at construction and is then redrawn by a broadcast
 * receiver. That receiver is registered each time the view is attached to a window and
 * unregistered when it is detached, so clock updates arrive only while the card is attached.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.LockScreenCardBinding
import unnamed.layoutInflater

class LockScreenCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LockScreenCardBinding.inflate(context.layoutInflater, this, true)


    // Refreshes the shown time and date whenever the system clock changes
    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            formatCurrentDate()
        }

    }

    init {
        init()
    }

    /**
     * Errors from formatting or setting the text are caught by runCatching and dropped, so a
     * failed refresh leaves the old text. HH:mm is a 24-hour pattern, so 9:05 in the evening reads
     * 21:05.
     */
    private fun formatCurrentDate() = runCatching {
        val time = Date()
        binding.tvTime.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
        binding.tvDate.text = SimpleDateFormat("MMM d / EEE", Locale.getDefault()).format(time)
    }

    private fun init() {
        binding.apply {
            formatCurrentDate()
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            // TIME_TICK arrives once a minute, and the other three actions cover manual clock,
            // time zone and date changes.
            addAction("android.intent.action.TIME_TICK")
            addAction("android.intent.action.TIME_SET")
            addAction("android.intent.action.TIMEZONE_CHANGED")
            addAction("android.intent.action.DATE_CHANGED")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                systemReceiver, intentFilter, Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(systemReceiver, intentFilter)
        }
    }

    /**
     * true shows the word view and hides the guide, and false does the reverse.
     */
    fun isOpen(open: Boolean) = binding.run {
        groupGuide.isVisible = !open
        viewWord.isVisible = open
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceiver()

    }

    override fun onDetachedFromWindow() {
        // Each attach registers the receiver again, so this call must stay paired with the one in
        // onAttachedToWindow to keep the receiver from leaking.
        context.unregisterReceiver(systemReceiver)
        super.onDetachedFromWindow()
    }

    fun setWord(table: LockScreenDataTable?) = binding.run {
        isOpen(true)
        viewWord.setWord(table)
    }
}

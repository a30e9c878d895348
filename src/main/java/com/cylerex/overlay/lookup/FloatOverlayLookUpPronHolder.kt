/*
 * Binds one pronunciation row: it sets the title, shows the play icon only when an audio path
 * exists, and on a debounced click hands the path and a progress listener to the callback supplied
 * by the adapter. The listener's start, done and error callbacks switch the title colour and the
 * icon animation, each posted to the main thread through a coroutine. When these callbacks fire is
 * decided by the callback's owner, which does the actual playback.
 */
package com.cylerex.overlay.lookup

import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import unnamed.ClickDebouncer
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.CoroutineBuilders
import unnamed.FloatOverlayLookUpPronBinding
import unnamed.Logger
import androidx.core.content.ContextCompat

class FloatOverlayLookUpPronHolder(private val binding: FloatOverlayLookUpPronBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun initData(title: String, path: String, function: ((String, UtteranceProgressListener) -> Unit)?) {
        val context = binding.root.context
        binding.title.text = title

        // With no audio the row is disabled, so it ignores clicks and the callback is never asked
        // to play an empty path.
        if (path.isEmpty()) {
            binding.proPlay.visibility = View.GONE
            binding.root.isEnabled = false
        } else {
            binding.proPlay.visibility = View.VISIBLE
            binding.root.isEnabled = true
        }
        // The icon tint is set again on every bind, because holders are recycled across rows.
        binding.proPlay.updateColor(
            ColorAlphaHelper.getColor(
                context,
                ColorResources.color_0066ff
            )
        )

        binding.root.setOnClickListener {
            Logger.log(
                "FloatOverlayLookUpPronHolder",
                "initData $title $path"
            )
            // Repeat taps are dropped only after the log line, so every tap is still logged.
            if (ClickDebouncer.isFastClick(it)) return@setOnClickListener
            function?.invoke(path, object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    // Player callbacks may arrive off the main thread, so the view changes are
                    // launched on Dispatchers.Main.
                    CoroutineBuilders.launch(MainScope(), Dispatchers.Main) {
                        binding.title.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.color_0066ff
                            )
                        )
                        binding.proPlay.playAnimation()
                    }
                }

                // Also called when another clip starts or playback is stopped, which returns this
                // row to its idle colour.
                override fun onDone(utteranceId: String?) {
                    CoroutineBuilders.launch(MainScope(), Dispatchers.Main) {
                        binding.title.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.color_09090B
                            )
                        )
                        binding.proPlay.cancelAnimation()
                    }
                }

                // The adapter calls the two-argument onError, whose base implementation forwards
                // to this one-argument form, so errors reset the row just as onDone does.
                override fun onError(utteranceId: String?) {
                    CoroutineBuilders.launch(MainScope(), Dispatchers.Main) {
                        binding.title.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorResources.color_09090B
                            )
                        )
                        binding.proPlay.cancelAnimation()
                    }
                }

            })
        }
    }

}

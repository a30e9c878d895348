/*
 * Binds one pronunciation row: it shows the title, hides the play icon and disables the row when
 * the path is empty, and on tap hands the path and a progress listener to the caller's callback.
 * Each listener callback switches to Dispatchers.Main before recoloring the title and starting or
 * stopping the play animation.
 */
package com.cylerex.translate.camera.mode

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ClickDebouncer
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.ItemPronBinding

class PronHolder(private val binding: ItemPronBinding, private val onPronClick: (String, UtteranceProgressListener) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    fun initData(title: String, path: String) {
        val context: Context = binding.root.context
        binding.title.text = title
        // An empty path has nothing to play, so the row is disabled and taps on it don't reach the
        // click listener set below.
        if (path.isEmpty()) {
            binding.proPlay.visibility = View.GONE
            binding.root.isEnabled = false
        } else {
            binding.proPlay.visibility = View.VISIBLE
            binding.root.isEnabled = true
        }
        val hexColor = ColorAlphaHelper.getColor(context, ColorResources.tab_dashboard_style_color)
        binding.proPlay.updateColor(hexColor)
        val root = binding.root
        // The listener is set again on every bind so the path it captures belongs to the item now
        // shown in this recycled holder.
        root.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(root)) {
                // Repeat taps that come too quickly are logged and dropped without calling
                // onPronClick.
                logError("快速点击--------------")
                return@setOnClickListener
            }
            onPronClick(path, object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    MainScope().launch(Dispatchers.Main) {
                        binding.title.setTextColor(context.getColor(ColorResources.tab_dashboard_style_color))
                        binding.proPlay.playAnimation()
                    }
                }

                // Done and error reset the row the same way, so it never stays highlighted after
                // playback fails.
                override fun onDone(utteranceId: String?) {
                    MainScope().launch(Dispatchers.Main) {
                        binding.title.setTextColor(context.getColor(ColorResources.color_09090B))
                        binding.proPlay.cancelAnimation()
                    }
                }

                override fun onError(utteranceId: String?) {
                    MainScope().launch(Dispatchers.Main) {
                        binding.title.setTextColor(context.getColor(ColorResources.color_09090B))
                        binding.proPlay.cancelAnimation()
                    }
                }
            })
        }
    }
}

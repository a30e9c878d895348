/*
 * Shows a settings overlay with two caption switches backed by boolean preferences. show inflates
 * the layout, applies overlay params built from the context's rect and hands off to initView,
 * which reads the saved flags on a background dispatcher and installs the adapter on the main one.
 * Each switch toggle updates its Data item and passes it to a callback that stores the flag and
 * logs an event only when it is turned on. dismissWindow removes the view, runs onDismiss and
 * drops binding and rootView, so isShowing then reads false.
 */
package com.cylerex.livecaption.inner.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.lib.ext.launchSafe
import kotlinx.coroutines.MainScope
import unnamed.AppDispatchers
import unnamed.ItemConfigBinding
import unnamed.LcConfigBinding
import unnamed.R
import android.view.ContextThemeWrapper
import unnamed.attachFullScreen
import unnamed.createOverlayParams
import unnamed.ctxInflater
import unnamed.ctxRect
import kotlinx.coroutines.withContext
import unnamed.resString as toResString

/**
 * Held as a var so clearDismissListener can null it; after that, later dismissals run no callback.
 */
class LcConfigWindowDelegate(private var onDismiss: (() -> Unit)? = null) {
    private var binding: LcConfigBinding? = null
    private var rootView: View? = null

    companion object {}

    data class Config2(
        val isBigFont: Boolean,
        val isTransBg: Boolean
    )


    /**
     * Reads the same two keys that the adapter callback writes, so the switches open in their last
     * saved state.
     */
    suspend fun getConfig(): Config2 {
        val isBigFont = HiSPUtil.getBooleanSuspend("isBigFont")
        val isTransBg = HiSPUtil.getBooleanSuspend("isTransBg")
        return Config2(isBigFont, isTransBg)
    }

    fun show(context: Context) {
        binding = LcConfigBinding.inflate(context.ctxInflater, null, false)
        // A local non-null copy that shadows the field, so the rest of show can use it without
        // further null checks.
        val binding = this.binding!!
        val rootView = binding.root
        this.rootView = rootView
        val params = createOverlayParams(outRect = context.ctxRect)
        params.attachFullScreen(rootView)
        initView(context)
        binding.root.context.trackEvent("FL_caption_setting_show")
    }

    /**
     * False before show and after any dismissal, because dismissWindow nulls binding.
     */
    fun isShowing() = binding?.root?.isVisible == true

    /**
     * A second call finds rootView null and does nothing except, when asked, clear the listener.
     * With clearOnDismiss true, onDismiss still runs once before it is cleared.
     */
    fun dismissWindow(clearOnDismiss: Boolean = false) {
        val rootView = this.rootView
        if (rootView != null) {
            // Errors while removing the view are ignored
            runCatching {
                val wm = rootView.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                wm?.removeView(rootView)
            }
            // Runs even if removeView threw, since runCatching has already absorbed the error.
            onDismiss?.invoke()
            this.rootView = null
            binding = null
        }
        if (clearOnDismiss) {
            clearDismissListener()
        }
    }

    fun clearDismissListener() {
        onDismiss = null
    }

    private fun initView(context: Context): LcConfigBinding? {
        // Returns null without wiring anything if show has not set binding.
        val binding = this.binding ?: return null
        binding.closeView.setOnClickListener { dismissWindow() }
        binding.dismissView.setOnClickListener { dismissWindow() }
        // Preferences are read off the main thread, and the adapter is only attached once the main
        // dispatcher is back in control.
        MainScope().launchSafe(AppDispatchers.background()) {
            val list = loadItems()
            withContext(AppDispatchers.main()) {
                binding.recyclerView.adapter = ConfigAdapter(context, list) {
                    // Item types: 16 = big font, 17 = transparent background
                    when (it.type) {
                        // Turning the switch off still stores false but logs no event.
                        16 -> {
                            HiSPUtil.putBoolean("isBigFont", it.isChecked)
                            if (it.isChecked) {
                                context.trackEvent("FL_caption_bigfont_on")
                            }
                        }

                        17 -> {
                            HiSPUtil.putBoolean("isTransBg", it.isChecked)
                            if (it.isChecked) {
                                context.trackEvent("FL_caption_background_on")
                            }
                        }
                    }
                }
            }
        }
        return binding
    }

    /**
     * isChecked is mutable so the switch listener can record the current state in the list item
     * itself.
     */
    data class Data(
        val type: Int,
        val iconRes: Int,
        val titleRes: Int,
        val descRes: Int,
        var isChecked: Boolean,
    )

    /**
     * Order sets positions: big font at 0, transparency at 1.
     */
    private suspend fun loadItems(): List<Data> {
        val config = getConfig()
        return listOf(
            Data(
                16,
                R.drawable.lc_icon_big_font,
                R.string.lc_big_font,
                R.string.lc_big_font_desc,
                config.isBigFont
            ),
            Data(
                17,
                R.drawable.lc_icon_trans_bg,
                R.string.lc_background_transparency,
                R.string.lc_background_transparency_desc,
                config.isTransBg
            )
        )
    }

    inner class ConfigAdapter(
        private val context: Context,
        private val list: List<Data>,
        private val onItemChecked: (Data) -> Unit,
    ) : RecyclerView.Adapter<ConfigAdapter.ConfigViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
            // Inflates through a wrapper with the floating-window theme, so item views take that
            // style.
            val binding = ItemConfigBinding.inflate(
                ContextThemeWrapper(context, R.style.Theme_FloatingWindowTheme).ctxInflater, parent, false
            )
            return ConfigViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount() = list.size

        inner class ConfigViewHolder(
            private val binding: ItemConfigBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(data: Data) {
                binding.iconView.setImageResource(data.iconRes)
                binding.titleView.setText(data.titleRes.toResString())
                binding.descView.setText(data.descRes.toResString())
                binding.switchView.isChecked = data.isChecked

                // Set on every bind so that later toggles update and report the item currently
                // bound to this holder.
                binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                    data.isChecked = isChecked
                    onItemChecked(data)
                }
            }
        }
    }
}

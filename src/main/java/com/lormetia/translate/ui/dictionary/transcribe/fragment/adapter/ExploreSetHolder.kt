/*
 * Binds the settings card of the explore list: in a coroutine it reads whether offline recognition
 * is available, the stored on-device preference and the supported-model count, then fills the tip
 * text, the unlimited group, the switch and the language label. User actions go back through
 * onItemClick as a code plus a boolean: 0 for more, 1 for the language row, 3 for the switch with
 * its new state. The language label follows one rule in both places: it is empty only when the
 * switch is on and the current first-tab language has no supported model.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter

import android.view.View
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import kotlinx.coroutines.launch
import unnamed.ExploreBaseHolder
import unnamed.ItemExploreSetBinding
import unnamed.R
import unnamed.applyOutlineProvider

class ExploreSetHolder(binding: ItemExploreSetBinding) : ExploreBaseHolder(binding.root) {
    val binding: ItemExploreSetBinding

    init {
        this.binding = binding
        // One provider instance, built from 12 dp converted to pixels, is shared by both views.
        val provider = MyViewOutlineProvider(12.dpToPxFloat())
        applyOutlineProvider(provider, binding.gpUnlimit)
        applyOutlineProvider(provider, binding.viewCard)
    }

    override fun initData(
        data: ExploreData?,
        position: Int,
        onItemClick: (ExploreData, Int, Boolean) -> Unit,
        isExpanded: Boolean
    ) {
        super.initData(data, position, onItemClick, isExpanded)

        holderScope().launch {
            // Without an application context nothing is bound, and any listeners from an earlier
            // binding stay attached.
            val ctx = AppState.holder.getInstance().getApplication() ?: return@launch
            val hasModel = EndSpeech2TextHelper.isOfflineAsrAvailable(ctx)
            val isOnDeviceOn = HiSPUtil.getBoolean("on_device_speech_recognize", false)
            val supportedModels = EndSpeech2TextHelper.getSupportedModels(ctx)
            // A null model list is shown as a count of 0 in the tip text.
            val supportedCount = supportedModels?.size ?: 0

            // update labels
            binding.tvDeviceTip.setText(ctx.getResources().getString(R.string.device_transcription_tip, supportedCount.toString()))

            // The unlimited group is shown only while an offline recognition model is available.
            binding.gpUnlimit.setVisibility(if (hasModel) View.VISIBLE else View.GONE)

            // set switch state
            binding.switchOnDevice.setOnCheckedChangeListener(null)
            // The listener was removed on the line above, so restoring the stored state here does
            // not log an event or send code 3 to onItemClick.
            binding.switchOnDevice.isChecked = isOnDeviceOn
            binding.layoutOnDevice.setVisibility(if (isOnDeviceOn) View.VISIBLE else View.GONE)

            // A user toggle logs an on or off event, reports code 3 with the new state, shows or
            // hides the on-device layout and recomputes the language label.
            binding.switchOnDevice.setOnCheckedChangeListener({ buttonView, isChecked ->
                val context = AppState.holder.getInstance().getApplication()
                if (context != null) {
                    if (isChecked) {
                        context.logEvent("CO_trans_explore_set_ondvc_on")
                    } else {
                        context.logEvent("CO_trans_explore_set_ondvc_off")
                    }
                }

                onItemClick(data!!, 3, isChecked)
                binding.layoutOnDevice.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                // For example, if the switch is turned on and the first-tab language is not
                // supported, the label becomes empty. Turning it off always shows the language
                // name.
                holderScope().launch {
                    val supportCurrentModel = EndSpeech2TextHelper
                        .isModelSupported(ctx, getTranscribeFirstLanTab(ctx))
                    binding.tvLan.setText(
                        if (!supportCurrentModel && isChecked)
                            ""
                        else
                            ctx.getResources().languageDisplayName(getTranscribeFirstLanTab(ctx))
                    )
                }
            })

            // update current language label according to state
            val tab = getTranscribeFirstLanTab(ctx)
            // This reads the switch state that was just restored from the stored preference, so
            // the first display uses the same rule as a toggle.
            if (binding.switchOnDevice.isChecked) {
                val support = EndSpeech2TextHelper.isModelSupported(ctx, tab)
                binding.tvLan.setText(
                    if (!support) "" else ctx.getResources().languageDisplayName(tab)
                )
            } else {
                binding.tvLan.setText(ctx.getResources().languageDisplayName(tab))
            }


            // The language row reports code 1 and the more link reports code 0. Both pass true.
            binding.viewLan.setOnDebouncedClickListener {
                onItemClick(data!!, 1, true)
            }

            binding.tvMore.setOnDebouncedClickListener {
                onItemClick(data!!, 0, true)
            }
        }


    }

    /**
     * Only delegates to the base holder and adds no cleanup of its own.
     */
    override fun release() {
        super.release()
    }
}

/*
 * Forwards two broadcast actions, a language selection and a model download completion, to
 * registered listeners on the main coroutine scope. register installs one receiver whose onReceive
 * launches a coroutine per broadcast over the shared listener list. A selection goes to every
 * listener together with the current state. When that state is busy the offline speech engine is
 * told, and if no listener claimed the selection, the language is saved as the offline source in
 * preferences.
 */
package com.lormetia.translate.global.asr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.cylerex.translate.lib.middle.language.getLcSrcLanguage
import com.cylerex.translate.lib.middle.language.getLcTargetLanguage
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.MainScope
import unnamed.Dispatchers
import unnamed.OfflineSpeechEngine
import kotlinx.coroutines.launch

object OfflineASRLanguageSelectReceiver {

    /**
     * Read when a selection arrives; it decides whether the engine is told and whether the
     * fallback storage runs.
     */
    var state: SpeechState = SpeechState.ReadyState
    private val listeners = mutableListOf<LanguageSelectListener>()
    private val scope = MainScope()
    private var receiver:OfflineLanguageReceiver ?= null

    interface LanguageSelectListener {

       fun onModelDownloaded(){
       }

        /**
         * Return true to claim the selection; the default false leaves it unclaimed, so a listener
         * that overrides nothing never blocks the fallback.
         */
        fun onLanguageSelected(
            from: SpeechState,
            language: String,
        ): Boolean {
            return false
        }
    }

    fun addListener(listener: LanguageSelectListener) {
        // Adding the same listener twice is ignored, so it is called once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LanguageSelectListener) {
        listeners.remove(listener)
    }

    fun register(context: Context) {
        // Repeated register calls never install a second receiver.
        if (receiver == null) {
            receiver = OfflineLanguageReceiver()
            val intentFilter = IntentFilter().apply {
                addAction("com.transsion.aicore.main.action.LANGUAGE_SELECTED")
                addAction("com.transsion.aicore.main.action.LLM_DOWNLOAD_COMPLETED")
            }
            receiver?.let {
                // From API 33 the receiver is registered as exported so broadcasts from other apps
                // can reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(
                        it,
                        intentFilter,
                        Context.RECEIVER_EXPORTED
                    )
                } else {
                    context.registerReceiver(it, intentFilter)
                }
            }
        }
    }


    class OfflineLanguageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (intent.action == "com.transsion.aicore.main.action.LANGUAGE_SELECTED") {
                scope.launch {
                    val languageCode = intent.getStringExtra("selected_language") ?: ""
                    var dispatched = false
                    // forEach does not stop at the first true, so every listener sees the
                    // selection even after one claims it.
                    listeners.forEach {
                        if (it.onLanguageSelected(state, languageCode)){
                            dispatched = true
                        }
                    }
                    if (state == SpeechState.BusyState){
                        OfflineSpeechEngine.instance.onLanguageChanged()
                    }
                    if (dispatched.not()) {
                        // No listener handled the selection: store it as the offline source language,
                        // swapping the target language if it matches the new source.
                        if (state == SpeechState.BusyState){

                            AppState.instance.getApplication()?.let {
                                scope.launch(Dispatchers.IO) {
                                HiSPUtil.putBoolean("offlineModeIsOpen", true)
                                val curSrcLanguage = getLcSrcLanguage(it)
                                val curTargetLanguage = getLcTargetLanguage(it)
                                // Example: source en, target fr, selected fr gives target en and
                                // source fr; a selection unlike the target only replaces the
                                // source.
                                if (curTargetLanguage == languageCode) {
                                    HiSPUtil.putString(
                                        "lcTargetLanguage",
                                        curSrcLanguage
                                    )
                                }
                                HiSPUtil.putString(
                                    "lcSrcLanguage",
                                    languageCode
                                )
                                }
                            } ?: kotlin.run {
                                // Without an application context nothing is stored and the
                                // coroutine ends.
                                return@launch
                            }
                        }

                    }
                }
            } else if (intent.action == "com.transsion.aicore.main.action.LLM_DOWNLOAD_COMPLETED") {
                scope.launch {
                    // Download completion reaches every listener whatever the state.
                    listeners.forEach {
                        it.onModelDownloaded()
                    }
                }
            }
        }
    }
}

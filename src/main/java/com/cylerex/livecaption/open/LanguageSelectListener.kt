package com.cylerex.livecaption.open

import android.app.Application

import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.OfflineASRLanguageSelectReceiver
import com.lormetia.translate.global.asr.SpeechState

import java.util.Objects

import org.greenrobot.eventbus.EventBus
import unnamed.CaptionEvent

class LanguageSelectListener : OfflineASRLanguageSelectReceiver.LanguageSelectListener {
    /**
     * Acts only for BusyState: it stores the offline flag, logs the event and posts the language
     * as a SourceLanguage event, which LiveCaptionService forwards. It returns true only in that case.
     */
    override fun onLanguageSelected(from: SpeechState, language: String): Boolean {
        Objects.toString(from)
        if (from == SpeechState.BusyState) {
            HiSPUtil.putBoolean("offlineModeIsOpen", true)
            val application: Application? = AppState.getInstance().application
            // With no application only the tracking is skipped; the flag and the post still
            // happen.
            application?.run {
                EventTracker.logEvent(application, "FL_caption_language_set", mapOf(
                    "asr" to "offline"))
            }
            EventBus.getDefault().post(CaptionEvent.SourceLanguage(language))
            return true
        }
        return false
    }

}

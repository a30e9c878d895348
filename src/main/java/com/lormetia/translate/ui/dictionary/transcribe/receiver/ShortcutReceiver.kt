/*
 * Listens for launcher shortcut broadcasts and, for the transcribe and vocabulary actions, sends
 * out a matching success broadcast; only the transcribe case also logs an analytics event. Every
 * incoming broadcast is logged first, whatever its action. The companion's filter is a separate
 * check that callers can run on an action string; it tests a fixed list, not the actions onReceive
 * handles.
 */
package com.lormetia.translate.ui.dictionary.transcribe.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lormetia.translate.analysis.logEvent
import unnamed.AppLog

class ShortcutReceiver : BroadcastReceiver() {

    companion object ShortcutActionFilter {
        /**
         * True only for an exact, case-sensitive match with one of seven action strings; null or
         * any other string gives false.
         */
        fun isShortcutAction(action: String?): Boolean {
            return action == "com.cylerex.translate.ACTION_FOR_SHORTCUT_DICTIONARY" ||
                    action == "com.cylerex.translate.ACTION_FOR_DICTIONARY" ||
                    action == "com.cylerex.translate.CAMERA" ||
                    action == "com.cylerex.translate.CONVERSE" ||
                    action == "com.cylerex.translate.transcribe" ||
                    action == "com.cylerex.translate.grammar" ||
                    action == "com.cylerex.translate.ACTION_FOR_SHORTCUT_TRANSCRIBE"
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.log(tag = "Shortcut", msg = "action==" + intent?.action + ", pkg:" + context?.packageName)
        // Only two actions get a reaction; a null intent or any other action reaches the empty
        // branch, so the broadcast is only logged.
        when (intent?.action) {
            "com.cylerex.translate.ACTION_FOR_SHORTCUT_TRANSCRIBE" -> onTranscribeShortcutCreated(context)
            "com.cylerex.translate.ACTION_FOR_SHORTCUT_VOCABULARY" -> onVocabularyShortcutCreated(context)
            else -> {}
        }
    }

    fun onTranscribeShortcutCreated(context: Context?) {
        // Without a context no broadcast can be sent, so a null context makes the call do nothing.
        if (context == null) return
        context.sendBroadcast(Intent("ACTION_TRANSCRIBE_SHORT_CREATE_SUCCESS"))
        context.logEvent("CO_launcher_icon_add")
    }

    fun onVocabularyShortcutCreated(context: Context?) {
        // Without a context no broadcast can be sent, so a null context makes the call do nothing.
        if (context == null) return
        context.sendBroadcast(Intent("ACTION_VOCABULARY_SHORT_CREATE_SUCCESS"))
    }
}

/*
 * Gives page JavaScript methods to close the hosting activity, report events and titles, and speak
 * text aloud. The activity is held weakly. A lifecycle callback registered at construction
 * destroys the speech engine when that activity is destroyed, then unregisters itself. The engine
 * is created on the first speech request and reused after that.
 */
package com.lormetia.translate.ui.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.annotation.Keep
import com.lormetia.translate.tts.SystemTts
import java.lang.ref.WeakReference
import java.util.Locale
import unnamed.ActivityLifecycleAdapter
import unnamed.TtsEngine

@Keep
class JavaScriptChannel(
    act: Activity,
    private val updateTitle: (title: String) -> Unit,
    private val event: (event: String, params: Map<String, String>?) -> Unit,
) {

    private val activityRef = WeakReference(act)

    private var tts: TtsEngine? = null

    init {
        act.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                // Callbacks fire for every activity in the application, so only the one this
                // channel was built with is handled.
                if (activity !== activityRef.get()) return
                tts?.destroy()
                tts = null
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        })
    }

    @JavascriptInterface
    @Keep
    fun back() {
        // Releases the engine before finishing, so speech stops with the page.
        tts?.destroy()
        tts = null
        activityRef.get()?.finish()
    }

    @JavascriptInterface
    @Keep
    fun event(eventName: String) {
        event.invoke(eventName, null)
    }

    @JavascriptInterface
    @Keep
    fun event(eventName: String, map: Map<String, String>?) {
        event.invoke(eventName, map)
    }

    @JavascriptInterface
    @Keep
    fun title(title: String) {
        updateTitle.invoke(title)
    }

    @JavascriptInterface
    @Keep
    fun tts(text: String) {
        // Returns silently once the activity has been garbage-collected.
        val context = activityRef.get() ?: return
        if (tts == null) {
            tts = SystemTts(context.applicationContext) {
                // On the first request, the text is spoken only when the engine's callback reports
                // true.
                if (it) {
                    tts?.speak(text, Locale.ENGLISH.toLanguageTag(), false)
                    // JavascriptInterface methods run off the UI thread, so the toast is posted to
                    // it.
                    context.runOnUiThread {
                        Toast.makeText(context, "TTS", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            tts?.setOnStateListener {
                tts?.speak(text, Locale.ENGLISH.toLanguageTag(), false)
            }
            context.runOnUiThread {
                Toast.makeText(context, "TTS", Toast.LENGTH_SHORT).show()
            }
        }
    }

}

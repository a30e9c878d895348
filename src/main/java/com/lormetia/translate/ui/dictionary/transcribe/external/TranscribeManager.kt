/*
 * Singleton that holds the application context, the app-supplied `DictionaryNavigator` and an
 * `OverlayController` built on that navigator; `init` sets all three. Most store getters forward
 * to a navigator property, while the summary, calendar event and language download stores are
 * opened from `HiDatabase` through the stored context. Several values appear both as a property
 * and as a getter with the same meaning, and `@JvmName` renames the property getters so Java sees
 * both without a signature clash.
 */
package com.lormetia.translate.ui.dictionary.transcribe.external

import android.app.Activity
import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.CalendarEventDao
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VoipSummaryHistoryDao
import unnamed.ConverseHistoryDao
import unnamed.DictionaryNavigator
import unnamed.LanguageDownloadDao
import unnamed.LanguageRecordDao
import unnamed.SummaryHistoryDao
import unnamed.TodoHistoryDao
import unnamed.TranscribeHistoryDao
import unnamed.TranscriptionJobDao
import unnamed.UploadTaskDao
import unnamed.VoipHistoryDao
import unnamed.WritingHistoryDao

/**
 * The transcription module's link to the app. The app hands in its [DictionaryNavigator] at start
 * (TranscribeInitializer); the module reaches the app's stores, notification state and floating
 * window through it. Before that nothing is ready and every accessor answers null.
 */
object TranscribeManager {

    /**
     * Only `applicationContext` is ever stored here, so no `Activity` is held by the singleton.
     */
    private var appContext: Context? = null
    private var navigator: DictionaryNavigator? = null
    /**
     * Replaced on each `init` call; an instance fetched earlier keeps driving the navigator it was
     * built with.
     */
    private var overlayController: OverlayController? = null

    @get:JvmName("instanceValue")
    val instance: TranscribeManager get() = this

    fun getInstance(): TranscribeManager = this

    fun init(context: Context, navigator: DictionaryNavigator) {
        appContext = context.applicationContext
        this.navigator = navigator
        overlayController = OverlayController(navigator)
    }

    /**
     * Ready means `init` has run; a context stored by `initialize` or `getInterstitial` alone does
     * not count.
     */
    fun isReady(): Boolean = navigator != null

    /** Turns the transcription notification on once the app's notification permission holds. */
    suspend fun initialize(context: Context) {
        // Fills the context only when nothing stored one yet; an existing context is kept.
        if (appContext == null) appContext = context.applicationContext
        // With no navigator there is nothing to switch, so the call returns quietly.
        val nav = navigator ?: return
        // A false `checkStatus` leaves the enabled state as it was; it is never set to false here.
        if (nav.checkStatus()) nav.setEnabledState(true)
    }

    // ------------------------------------------------------------ the app's navigator

    @get:JvmName("interAdValue")
    val interAd: DictionaryNavigator? get() = navigator

    fun getInterAd(): DictionaryNavigator? = navigator

    @get:JvmName("interValue")
    val inter: DictionaryNavigator? get() = navigator

    fun getInter(): DictionaryNavigator? = navigator

    /**
     * The first non-null context is remembered as a side effect, so the `HiDatabase`-backed
     * getters work before `init`, while the returned navigator stays null until `init`.
     */
    fun getInterstitial(context: Context?): DictionaryNavigator? {
        if (appContext == null && context != null) appContext = context.applicationContext
        return navigator
    }

    /** Interstitial ads are not part of this build: nothing is shown. */
    @Suppress("UNUSED_PARAMETER")
    fun showInter(activity: Activity, source: String) = Unit

    fun getOverlayController(): OverlayController? = overlayController

    // ------------------------------------------------------------ stores

    fun getDatabase(context: Context): HiDatabase? = HiDatabase.getDatabase(context)

    /**
     * Null until some context has been stored; each call asks `HiDatabase` again instead of
     * keeping the instance.
     */
    private fun database(): HiDatabase? = appContext?.let { HiDatabase.getDatabase(it) }

    fun getTranscribeResult(): TranscribeHistoryDao? = navigator?.monitor

    fun getTranscribeHistoryDao(): TranscribeHistoryDao? = navigator?.monitor

    fun getConverseHistoryDao(): ConverseHistoryDao? = navigator?.cache

    @get:JvmName("transcribeStateValue")
    val transcribeState: ConverseHistoryDao? get() = navigator?.cache

    fun getTranscribeState(): ConverseHistoryDao? = navigator?.cache

    fun getSummaryHistoryDao(): SummaryHistoryDao? = database()?.getSummaryHistoryDao()

    @get:JvmName("transcribeHistoryValue")
    val transcribeHistory: SummaryHistoryDao? get() = database()?.getSummaryHistoryDao()

    fun getTranscribeHistory(): SummaryHistoryDao? = database()?.getSummaryHistoryDao()

    fun getCalendarEventDao(): CalendarEventDao? = database()?.getCalendarEventDao()

    fun getToDoHistoryDao(): TodoHistoryDao? = navigator?.settings

    fun getVoipHistoryDao(): VoipHistoryDao? = navigator?.session

    val transcribeAudio: VoipHistoryDao? get() = navigator?.session

    fun getTranscribeVoice(): VoipSummaryHistoryDao? = database()?.getLanguageDownloadDao()

    fun getTranscribeLog(): UploadTaskDao? = navigator?.tracker

    fun getTranscribeSetting(): TranscriptionJobDao? = navigator?.state

    fun getTranscribeRecord(): LanguageDownloadDao? = navigator?.preferences

    fun getTranscribeSession(): LanguageRecordDao? = navigator?.collector

    val transcribeConfigInfo: WritingHistoryDao? get() = navigator?.handler

    /**
     * The floating transcription card, driven through the app's navigator: the card shows while
     * transcription runs in the background, with its record state, duration and tips.
     */
    class OverlayController(private val navigator: DictionaryNavigator) {
        /**
         * Service creation and the running state set the same flag, so `onServiceCreate` equals
         * `setServiceRunning(true)`.
         */
        fun onServiceCreate() = navigator.setFlag(true)
        fun setServiceRunning(running: Boolean) = navigator.setFlag(running)
        fun showTips(type: Int) = navigator.setCount(type)
        /**
         * `autoPlay` is ignored; the card is only made visible.
         */
        @Suppress("UNUSED_PARAMETER")
        fun showTranscribeSmallOverlay(autoPlay: Boolean) = navigator.setVisible(true)
        fun isShowTranscribeSmallOverlay(): Boolean = navigator.hasContent()
        /**
         * Leaving the small card goes through the navigator's `refresh`.
         */
        fun exitSmallOverlay() = navigator.refresh()
        fun updateRecordState(state: Int) = navigator.setMode(state)
        fun updateDuration(duration: String) = navigator.setTag(duration)
        fun isFloatCardShowing(): Boolean = navigator.isEnabled
        fun onShowTranscribe() = navigator.release()
        fun onShowWindow() = navigator.onPause()
    }
}

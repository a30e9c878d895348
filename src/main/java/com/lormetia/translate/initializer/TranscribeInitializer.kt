/*
 * Registers, once at app startup through androidx.startup, one anonymous DictionaryNavigator with
 * TranscribeManager so that module can reach features of the host app. Each navigator call is
 * routed to one of a few back ends: a DAO taken from HiDatabase, the FloatingManager overlay,
 * ActivityStack for finding or finishing screens, FavoritesDaoHelper, or an Intent builder. The
 * navigator keeps two pieces of shared state: a MainScope and a NotificationManager, each built
 * lazily on first use and held by the navigator instance. Because dependencies() names
 * PrivacyInitializer, that initializer's create runs before this one.
 */
package com.lormetia.translate.initializer

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.room.RoomDatabase
import androidx.startup.Initializer

import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.overlay.tools.isPermissionGranted
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.isFloatingOpen
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.App
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.global.GlobalReceiver
import com.lormetia.translate.offline.OfflineModeActivity
import com.lormetia.translate.tool.getEnterCount
import com.lormetia.translate.tool.incrementEnterCount
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.RecordVoiceActivity
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity
import com.lormetia.translate.ui.float_.OverlayVoiceTranslateActivity
import com.lormetia.translate.ui.tool.isPadOrFoldContext
import com.lormetia.translate.ui.tool.readAppNotificationState
import com.lormetia.translate.ui.tool.showFloating
import com.lormetia.translate.voip.call.CallTypeDialogFragment
import com.lormetia.translate.voip.call.VoipCallingActivity
import com.lormetia.translate.voip.call.VoipDailPadActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityStack
import unnamed.ConverseHistoryDao
import unnamed.DictionaryNavigator
import unnamed.GsonHolder
import unnamed.LanguageDownloadDao
import unnamed.LanguageRecordDao
import unnamed.TodoHistoryDao
import unnamed.TranscribeHistoryDao
import unnamed.TranscriptionJobDao
import unnamed.UploadTaskDao
import unnamed.VoipHistoryDao
import unnamed.WritingHistoryDao
import unnamed.openDeepLink

@Keep
class TranscribeInitializer : Initializer<Unit> {

    /**
     * The cast throws ClassCastException if the application object is not App. Several overrides
     * below ignore their own context argument and use this application context instead.
     */
    override fun create(context: Context) {
        val appContext = context.applicationContext as App
        TranscribeManager.init(appContext, object : DictionaryNavigator {

            // The NotificationManager is built only when setEnabledState or clearState first
            // touches it.
            private val notificationManagerLazy = lazy {
                NotificationManager(appContext)
            }
            // MainScope runs on Dispatchers.Main with a SupervisorJob, so a launch without a
            // dispatcher runs on the main thread, and one failing child does not cancel the
            // others.
            private val scopeLazy = lazy { MainScope() }
            private val scope: CoroutineScope get() = scopeLazy.value
            private val notificationManager get() = notificationManagerLazy.value

            override fun isAvailable() = appContext.isPadOrFoldContext()

            override fun isEnabled() = FloatingManager.isTranscribeShowing()

            override fun getRepository() =
                HiDatabase.getDatabase(appContext).transcribeDao()

            override fun setEnabledState(state: Boolean) {
                // The notification is posted asynchronously on the main thread, so this method
                // returns at once and can be called from any thread.
                scope.launch {
                    notificationManager.showNotification(state)
                }
            }

            override fun isConnected(): Boolean {
                return GlobalReceiver.isOfflineInstalled()
            }

            override suspend fun checkStatus(): Boolean {
                return appContext.readAppNotificationState()
            }

            override fun clearState() {
                notificationManager.cancelAll()
            }

            // The fixed value 8 is passed through to PermissionsActivity.createIntent as is.
            override fun createDictionaryIntent(context: Context): Intent {
                return PermissionsActivity.createIntent(context, 8)
            }

            override fun getDatabase(): RoomDatabase =
                HiDatabase.getDatabase(appContext)

            override fun getCache(): ConverseHistoryDao =
                HiDatabase.getDatabase(appContext).converseDao()

            override fun buildKey(
                text: String,
                type: String?,
                targetLanguage: String,
                index: Int?
            ): String {
                return appContext.translateAsrText(text, type, targetLanguage, index)
            }

            override fun setMode(mode: Int) {
                FloatingManager.updateTranscribeAudioState(mode)
            }

            override fun setFlag(func: Boolean) {
                // Maps the flag to a menu state: true gives 1 and false gives 0.
                if (func) {
                    FloatingManager.setMenuState(1)
                } else {
                    FloatingManager.setMenuState(0)
                }
            }

            override fun setVisible(func: Boolean) {
                FloatingManager.enterTranscribe(func)
            }

            override fun setLanguage(key: String) {
                appContext.incrementEnterCount(key)
            }

            override fun hasContent(): Boolean {
                return FloatingManager.isTranscribeState()
            }

            override fun refresh() {
                FloatingManager.exitTranscribe()
            }

            override fun setCount(func: Int) {
                FloatingManager.updateTranscribeError(func)
            }

            override fun setTag(time: String) {
                FloatingManager.updateTranscribeAudioTime(time)
            }

            override fun onPause() {
                FloatingManager.hideTranscribe()
            }

            override fun onResume() {
                // The install check runs fire-and-forget on the IO dispatcher, which keeps that
                // work off the main thread; onResume itself returns immediately.
                scope.launch(Dispatchers.IO) {
                    GlobalReceiver.checkOfflineInstallState(appContext)
                }
            }

            override suspend fun countItems(type: String): Int {
                return getEnterCount(appContext, type)
            }

            override fun onDestroy() {
                FloatingManager.sendMessageLight()
            }

            override fun showHistory(
                fragmentManager: FragmentManager,
                phoneNumber: String,
                isVideo: Boolean,
                operateFrom: String,
                history: VoipHistory?
            ) {
                // The fragment is shown with the tag "CallTypeDialogFragment", which is how the
                // FragmentManager can find it later.
                CallTypeDialogFragment.newInstance(phoneNumber, isVideo, operateFrom, history)
                    .show(fragmentManager, "CallTypeDialogFragment")
            }

            override fun reset() {
                val topActivity = ActivityStack.topActivity
                // If the activity stack is empty, no offline screen opens and nothing else
                // happens.
                if (topActivity != null) {
                    OfflineModeActivity.launch(topActivity)
                }
            }

            override fun getSession(): VoipHistoryDao =
                HiDatabase.getDatabase(appContext).voipDao()

            override fun getMonitor(): TranscribeHistoryDao =
                HiDatabase.getDatabase(appContext).transcribeHistoryDao()

            override fun getLauncher() =
                HiDatabase.getDatabase(appContext).grammarDao()

            override fun getState(): TranscriptionJobDao =
                HiDatabase.getDatabase(appContext).transcriptionJobDao()

            override fun getTracker(): UploadTaskDao =
                HiDatabase.getDatabase(appContext).uploadTaskDao()

            override suspend fun loadFavorites(
                context: Context,
                text: String,
                sample: String,
                featId: String
            ): List<DictionaryCollect> {
                // The context parameter is not used; the query runs against the application
                // context.
                return FavoritesDaoHelper.queryCollects(appContext, text, sample, featId)
            }

            override suspend fun addFavorites(
                context: Context,
                func: String,
                funcName: String,
                triggerId: String,
                triggerName: String,
                triggerSource: String,
                state: () -> Unit,
                sample: () -> Unit
            ) {
                // triggerSource is serialized with GsonHolder.encodeSkipNull before it reaches the
                // helper. The other string arguments are passed on unchanged.
                FavoritesDaoHelper.addFavorites(
                    appContext, func, funcName, triggerId, triggerName, GsonHolder.encodeSkipNull(triggerSource)
                )
            }

            override suspend fun removeFavorites(
                context: Context,
                tags: String,
                id: String,
                type: String,
                callNum: () -> Unit,
                callAlarm: () -> Unit
            ) {
                // Removal is keyed by tags, id and type and runs with the application context.
                FavoritesDaoHelper.cancelFavorites(appContext, tags, id, type)
            }

            override fun getCollector(): LanguageRecordDao {
                return HiDatabase.getDatabase(appContext).languageRecordDao()
            }

            override fun getHandler(): WritingHistoryDao {
                return HiDatabase.getDatabase(appContext).writingDao()
            }

            override fun createDictionaryResultIntent(
                context: Context,
                sourceText: String,
                title: String?,
                sourceLanguageTag: String,
                targetLanguageTag: String,
                triggerSource: Boolean,
                logFromSource: String,
                type: Boolean,
                condValue: Boolean?,
                inModeState: Boolean?,
                mode: Int,
                callNum: Boolean,
                callAlarm: String?
            ): Intent {
                // Forwards every argument in the same order, so the parameter order here must stay
                // in step with DictionaryTranslateResultActivity.createIntent.
                return DictionaryTranslateResultActivity.createIntent(
                    context, sourceText, title, sourceLanguageTag, targetLanguageTag, triggerSource, logFromSource, type, condValue, inModeState, mode, callNum, callAlarm,
                )
            }

            override fun openCallInfo(context: Context, info: CallInfo?) {
                // The call screen opens only when both hold: the context is an Activity, so it can
                // start another without a new-task flag, and info is non-null. In any other case
                // the call returns silently.
                if (context is Activity) {
                    if (info != null) {
                        val intent = Intent(context, VoipCallingActivity::class.java)
                        // The receiving activity must read the CallInfo back under the key
                        // "voip_data_info". Any change to the key has to be made on both sides.
                        intent.putExtra("voip_data_info", info)
                        context.startActivity(intent)
                    }
                }
            }

            override fun getPreferences(): LanguageDownloadDao =
                HiDatabase.getDatabase(appContext).languageDownloadDao()

            override fun getFavoritesStore() =
                HiDatabase.getDatabase(appContext).favoritesStoreDao()

            // The return value says whether the floating window was already open when the call was
            // made. Showing and hiding the window happens afterwards, in a coroutine.
            override fun isSpeechEnabled(): Boolean {
                val isOpen = isFloatingOpen(appContext)
                scope.launch {
                    if (!isOpen) {
                        appContext.showFloating()
                    }
                    // The delay is 100 ms when the window was already open and 300 ms when
                    // showFloating was just called. Example: with the window closed, it is shown
                    // first, then after 300 ms transcribe mode is exited and the transcribe view
                    // is hidden.
                    val delayTime = if (isOpen) 100L else 300L
                    withContext(Dispatchers.Main) {
                        delay(delayTime)
                        FloatingManager.enterTranscribe(false)
                        FloatingManager.hideTranscribe()
                    }
                }
                // Returns before the launched coroutine runs, so callers cannot assume the window
                // has been shown yet.
                return isOpen
            }

            override fun showDialog() {
                val topActivity = ActivityStack.topActivity
                // Without a top activity the deep link is not opened and the call does nothing.
                if (topActivity != null) {
                    topActivity.openDeepLink("hitranslate://com.lormetia.translate/collect?PAGE_TYPE=1000")
                }
            }

            override fun isFavoritesEnabled(): Boolean {
                // Reports the result of isPermissionGranted for the application context, not any
                // favorites setting.
                return isPermissionGranted(appContext)
            }

            override fun clearHistory() {
                // Hides the floating content first, then finishes each of the two overlay
                // activities. The safe call skips any activity that is not in the stack.
                FloatingManager.hideFloatContentView()
                val stack = ActivityStack
                stack.findActivityOfClass(OverlayVoiceTranslateActivity::class.java)?.finish()
                stack.findActivityOfClass(OverlayTranslateFlutterActivity::class.java)?.finish()
            }

            override fun release() {
                FloatingManager.showTranscribe()
            }

            override fun isLoading(): Boolean {
                // Always reports false, whatever the transcription state is.
                return false
            }

            override fun close() {
                // Stops live captioning first and then finishes the four listed screens. A screen
                // that is not open is left to ActivityStack to handle.
                LiveCaptionSdk.instance.stopLiveCaption(appContext, true)
                val stack = ActivityStack
                stack.finishActivityOfClass(RecordVoiceActivity::class.java)
                stack.finishActivityOfClass(Face2faceActivity::class.java)
                stack.finishActivityOfClass(Speech2TextActivity::class.java)
                stack.finishActivityOfClass(OverlayVoiceTranslateActivity::class.java)
            }

            override fun showMessage(context: Context, isVideo: Boolean, from: String) {
                // The dial pad starts only from an Activity context; any other context is ignored
                // silently.
                if (context is Activity) {
                    VoipDailPadActivity.start(context, isVideo, from)
                }
            }

            override fun getSettings(): TodoHistoryDao {
                return HiDatabase.getDatabase(appContext).todoDao()
            }
        })
    }

    /**
     * Makes androidx.startup run PrivacyInitializer.create before create here, so
     * TranscribeManager is set up only after it.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        return listOf(PrivacyInitializer::class.java)
    }
}

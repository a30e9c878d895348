/*
 * Collects the data a settings screen shows and hands it to the UI. This includes notification
 * readiness, a clipboard flag, promo icons from remote config, history counts, transcription usage
 * and free-recording-minute results. One-shot values go out as Event-wrapped LiveData, and the
 * free-minute results go through two coroutine flows. init() runs on the IO dispatcher, posts the
 * two flags, waits for initImpl, then starts loadHistory. The network loaders run independently,
 * each reading uid and token from a lazily located AccountService.
 */
package com.lormetia.translate.ui.setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.isClipboardEnabled
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.FreeRecordDur
import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.history.mode.HistoryImage
import com.lormetia.translate.ui.history.mode.HistoryText
import com.lormetia.translate.ui.history.mode.HistoryVoice
import com.lormetia.translate.ui.setting.entry.RemoteLogoInfo
import com.lormetia.translate.ui.tool.log
import com.lormetia.translate.ui.tool.readAppNotificationState
import com.lormetia.translatf.R
import unnamed.AbTestHelper
import unnamed.AccountService
import unnamed.BaseViewModel
import androidx.core.content.ContextCompat
import unnamed.CoroutineBuilders
import unnamed.Dispatchers
import unnamed.Event
import unnamed.HistoryRecordsInfo
import unnamed.Logger2
import androidx.lifecycle.MutableLiveData
import androidx.core.app.NotificationManagerCompat
import unnamed.PagingQueries
import unnamed.ServiceLocator
import unnamed.setValueSafely

class SettingViewModel : BaseViewModel() {
    /**
     * The JvmName rename is needed because this property's default JVM getter,
     * getUserRepository(), would clash with the private function of the same name below.
     */
    @get:JvmName("userRepositoryLazy")
    private val userRepository: AccountService? by lazy { createUserRepository() }
    companion object

    private val mutableRemoteLogos = MutableLiveData<List<RemoteLogoInfo>>()
    /**
     * The underscore field is the same object as the mutable field, so posting through either one
     * reaches observers of remoteLogos; the same holds for the four pairs that follow.
     */
    private val _remoteLogos = mutableRemoteLogos
    val remoteLogos: LiveData<List<RemoteLogoInfo>> get() = _remoteLogos
    private val mutableNotificationPermission = MutableLiveData<Event<Boolean>>()
    private val _notificationPermission = mutableNotificationPermission
    val notificationPermission: LiveData<Event<Boolean>> get() = _notificationPermission
    private val mutableFreeRecordMins = MutableLiveData<Event<Boolean>>()
    private val _freeRecordMins = mutableFreeRecordMins
    val freeRecordMins: LiveData<Event<Boolean>> get() = _freeRecordMins
    private val mutableRecordEvent = MutableLiveData<Event<HistoryRecordsInfo>>()
    private val _recordEvent = mutableRecordEvent
    val recordEvent: LiveData<Event<HistoryRecordsInfo>> get() = _recordEvent
    private val mutableTranscribeUsage = MutableLiveData<TranscribeUsageTimeInfo>()
    private val _transcribeUsage = mutableTranscribeUsage
    val transcribeUsage: LiveData<TranscribeUsageTimeInfo> get() = _transcribeUsage
    /**
     * With zero replay, anything emitted while no collector is active is dropped, so the UI has to
     * start collecting before loadFreeRecordMins() is called.
     */
    private val _freeRecordDurFlow: MutableSharedFlow<FreeRecordDur?> = MutableSharedFlow(0)
    /**
     * Starts at null and keeps only the latest value, so a late collector still gets the last
     * successful result from loadSubscribeFreeRecordMins().
     */
    private val _subscribeFreeRecordFlow = MutableStateFlow<SubFreeRecordInfo?>(null)

    /**
     * Both getters return the mutable flows, so callers can emit into them as well as collect.
     */
    fun getFreeRecordDur(): MutableSharedFlow<FreeRecordDur?> = _freeRecordDurFlow
    fun getSubscribeFreeRecord(): MutableStateFlow<SubFreeRecordInfo?> = _subscribeFreeRecordFlow

    /**
     * Reset to false on every response in loadFreeRecordMins, whatever code the server returns.
     */
    var freeRecordDurReceived: Boolean = false
    var freeRecordRequesting: Boolean = false

    private fun createUserRepository(): AccountService? =
        ServiceLocator.instance.getService(AccountService::class.java)
    private fun getUserRepository(): AccountService? = userRepository

    fun loadSubscribeFreeRecordMins() {
        // A null uid is sent as the text "null" because toString() is called on the nullable
        // value; a missing token falls back to "". The flow is updated only on success, so a
        // failure leaves the previous value in place.
        viewModelScope.launchSafe(
            Dispatchers.io(),
            onFailed = {
                "getSubscribeFreeRecordMins error:$it".log("dev_SettingViewModel")
            },
            block = {
                val uid = getUserRepository()?.getUserInfo()?.uid
                val token = getUserRepository()?.getUserInfo()?.token ?: ""
                val service = DictRequestHelper.instance.getApiService()
                val result = service.subscribeFreeRecordMins(
                    uid.toString(),
                    token,
                )
                if (result.isSuccessful()) {
                    getSubscribeFreeRecord().emit(result.result)
                }
            }
        )
    }

    fun loadTranscribeUsageTimeInfo() {
        // Any exception, including one from the API call, is caught and printed, so a failed load
        // just leaves transcribeUsage unchanged.
        CoroutineBuilders.launch(
            viewModelScope,
            Dispatchers.io(),
        ) {
            try {
                val service = DictRequestHelper.instance.getApiService()
                val uid = getUserRepository()?.getUserInfo()?.uid
                val token = getUserRepository()?.getUserInfo()?.token
                val extra = getUserRepository()?.getExtra()
                val result = service.getAsrAudioTime(uid.toString(), token, extra, 4, "no-cache")
                // Only response code 1000 gets past this point; any other code ends the coroutine
                // with no update.
                if (result.code != 1000) return@launch
                // The shared provider's cache is updated even when the LiveData below is not.
                AudioInfoProvider.getInstance().usageTimeInfo = result.result
                // A null result or user_type counts as 0, so for example user_type 0 updates the
                // provider but posts nothing to observers.
                if ((result.result?.user_type ?: 0) > 0)
                    _transcribeUsage.postValue(result.result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun init() {
        // With no application instance, nothing is posted and neither initImpl nor loadHistory
        // runs.
        val application = App.getInstance() ?: return
        CoroutineBuilders.launch(
            viewModelScope,
            Dispatchers.io()
        ) {
            val isNotificationsReady = application.readAppNotificationState()
            val isGrantedPermissionNotification =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    NotificationManagerCompat.from(application).areNotificationsEnabled()
                }
            // The event is true only when both the app's own notification state and the system
            // check agree.
            if (isNotificationsReady && isGrantedPermissionNotification) {
                _notificationPermission.setValueSafely(Event(true))
            } else {
                _notificationPermission.setValueSafely(Event(false))
            }
            // The freeRecordMins LiveData carries the clipboard-enabled flag for the application.
            mutableFreeRecordMins.setValueSafely(Event(isClipboardEnabled(application)))
            // initImpl suspends this coroutine, so loadHistory starts only after the remote icon
            // config has been read.
            initImpl(application)
            loadHistory()
        }
    }

    /**
     * Returns the raw remote config string when one exists and null otherwise; the raw string is
     * returned whether or not a list was posted.
     */
    suspend fun initImpl(app: Context): String? = CoroutineBuilders.withContext(Dispatchers.io()) {
        val raw = AbTestHelper.getConfigString(app, "key_mine_promote_icon_list_v2")
        if (raw != null) {
            Logger2.i("Setting", "remote:$raw")
            // The anonymous TypeToken subclass keeps the List<RemoteLogoInfo> element type, which
            // erasure would otherwise drop, so Gson builds RemoteLogoInfo objects.
            val type = object : TypeToken<List<RemoteLogoInfo>>() {}.type
            runSafely {
                val list: List<RemoteLogoInfo>? = Gson().fromJson(raw, type)
                // Only a non-null parse result is posted, so remoteLogos keeps its previous value
                // otherwise.
                list?.let {
                    _remoteLogos.postValue(it)
                }
            }
            raw
        } else {
            null
        }
    }

    fun loadHistory() {
        CoroutineBuilders.launch(
            viewModelScope,
            Dispatchers.io(),
        ) {
            // Takes the application from AppState rather than App, and exits quietly if it is
            // missing.
            val application = AppState.getInstance().getApplication() ?: return@launch
            val courseList = PagingQueries.queryList(
                HiDatabase.instance.getDatabase(application).collectDao(),
                Int.MAX_VALUE,
                0
            )
            //历史记录
            val textList = HistoryText().queryList(application)?.filter { it.status() != 1 }.orEmpty()
            // Like the text list, entries with status() equal to 1 are left out of the count, and
            // a null query result becomes an empty list.
            val voiceList = HistoryVoice().queryList(application)?.filter { it.status() != 1 }.orEmpty()
            // Null entries are removed before the status filter runs.
            val imageList = HistoryImage().queryList(application)?.filterNotNull()?.filter { it.status() != 1 }.orEmpty()
            // The file-translate history is split by file type: anything AudioTranslateManager
            // does not support counts as a document, and a null fileType is checked as "". Entries
            // whose jobNumber is COURSE_JOB_NUMBER are left out of both lists.
            val docList =
                HiDatabase.instance.getDatabase(application).fileTranslateHistoryDao().getAllList()?.filter {
                    !AudioTranslateManager.getInstance().isSupported(
                        it.fileType ?: ""
                    ) && it.jobNumber != "COURSE_JOB_NUMBER"
                }.orEmpty()
            // The DAO is read a second time here; the supported audio types form the audio list.
            val audioList =
                HiDatabase.instance.getDatabase(application).fileTranslateHistoryDao().getAllList()?.filter {
                    AudioTranslateManager.getInstance().isSupported(
                        it.fileType ?: ""
                    ) && it.jobNumber != "COURSE_JOB_NUMBER"
                }.orEmpty()
            Logger2.d(
                "SettingViewModel",
                "loadHistory textList:${textList.size} voiceList:${voiceList.size} imageList:${imageList.size} docList:${docList.size} audioList:${audioList.size} "
            )
            // The first count adds all five lists, for example 3 text + 1 voice + 0 image + 2 doc
            // + 1 audio gives 7. The second count is the course list size, and the third argument
            // is passed unchanged.
            mutableRecordEvent.postValue(
                Event(
                    HistoryRecordsInfo(
                        textList.size + voiceList.size + imageList.size + docList.size + audioList.size,
                        courseList.size,
                        329
                    )
                )
            )
        }
    }

    /**
     * Guarded by freeRecordRequesting, which is set here and cleared once a response arrives or
     * the request fails, so later calls can load again.
     */
    fun loadFreeRecordMins() {
        // Skip while a request is already in flight
        if (freeRecordRequesting) return
        // The flag is set on the caller's thread before the coroutine starts, so a second call
        // made right away returns early.
        freeRecordRequesting = true
        // On failure the flag is cleared and null is emitted, so collectors can tell the request
        // ended without data.
        viewModelScope.launchSafe(
            Dispatchers.io(),
            onFailed = {
                freeRecordRequesting = false
                getFreeRecordDur().emit(null)
            },
            block = {
                val uid = getUserRepository()?.getUserInfo()?.uid
                val token = getUserRepository()?.getUserInfo()?.token ?: ""
                val service = DictRequestHelper.instance.getApiService()
                val result = service.getFreeRecordMins(
                    uid.toString(),
                    token,
                )
                freeRecordRequesting = false
                freeRecordDurReceived = false
                when (result.code) {
                    // Each handled code stores recordDurReceived = true in shared preferences; any
                    // other code clears the flag but emits nothing.
                    1000 -> {
                        HiSPUtil.instance.putBoolean("recordDurReceived", true)
                        getFreeRecordDur().emit(result.result)
                    }
                    // Code 4701 emits FreeRecordDur(-1) with used set to the
                    // reward-already-claimed string resource ID, for the UI to display.
                    4701 -> {
                        HiSPUtil.instance.putBoolean("recordDurReceived", true)
                        val dur = FreeRecordDur(-1)
                        dur.used = R.string.reward_has_been_claimed
                        getFreeRecordDur().emit(dur)
                    }
                    // Code 4703 builds the same -1 value, but used holds the not-available-to-you
                    // string resource ID.
                    4703 -> {
                        HiSPUtil.instance.putBoolean("recordDurReceived", true)
                        val dur = FreeRecordDur(-1)
                        dur.used = R.string.activity_not_available_to_you
                        getFreeRecordDur().emit(dur)
                    }
                }
            }
        )
    }

}

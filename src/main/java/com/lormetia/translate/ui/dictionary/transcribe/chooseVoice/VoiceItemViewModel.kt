/*
 * Keeps a per-language list of selectable voices in LiveData for a voice picker. loadVoiceList
 * fetches remote voices on a background coroutine and can put a localized default entry first. It
 * restores the voice saved in the local TTS database unless the subscription check throws that
 * choice away. It then marks one entry selected and posts a copy of the map with that language's
 * list replaced. selectVoice assumes that map is already loaded: it changes the selection in place
 * and posts the same map again.
 */
package com.lormetia.translate.ui.dictionary.transcribe.chooseVoice

import android.content.Context
import androidx.lifecycle.LiveData
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.lormetia.lib.base.activity.getAppPackageName
import com.lormetia.lib.base.activity.getStringInLocale
import com.lormetia.lib.base.activity.getVersionCode
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.VoiceData
import unnamed.Dispatchers
import unnamed.LoginHelper
import unnamed.Logger
import androidx.lifecycle.MutableLiveData
import unnamed.StringResources
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class VoiceItemViewModel : ViewModel() {
    private val logTag = "VoiceItemViewModel"
    /**
     * Keys are language codes; a successful load replaces only its own language's entry and keeps
     * lists already loaded for other languages.
     */
    private val mutableVoiceMap = MutableLiveData<Map<String, List<VoiceData>?>>()
    val voiceMap: LiveData<Map<String, List<VoiceData>?>> = mutableVoiceMap

    fun loadVoiceList(
        context: Context,
        lanCode: String,
        supportLocalVoice: Boolean,
        isCheckSubscription: Boolean = true,
        isShowPro: Boolean = true,
    ) {
        Logger.d(logTag, "loadVoiceList lanCode : $lanCode, support:${supportLocalVoice}")
        // The work runs off the main thread, so every result is published with postValue rather
        // than by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiService = DictRequestHelper.getApiServiceLang()
                val result = apiService.getVoiceList(
                    lang = lanCode,
                    app_code = context.getAppPackageName(),
                    app_version = context.getVersionCode(),
                    app_version_name = context.getVersionName(),
                    sl = lanCode,
                )
                // This event is logged only after getVoiceList returned without throwing, and is
                // skipped when no application instance is available.
                AppState.getInstance()?.getApplication()?.let {
                    logEvent(it, "CO_advoice_menu_show_success")
                }
                val voiceList = ArrayList<VoiceData>()
                // The default entry sits at index 0 and starts preselected, so it stays selected
                // unless a saved voice code matches another entry.
                if (supportLocalVoice) {
                    voiceList.add(
                        VoiceData(
                            voice_name = displayNameOf(lanCode),
                            local_name = displayNameOf(lanCode),
                            isSelected = true,
                            isDefault = true
                        )
                    )
                }
                Logger.d(logTag, "loadVoiceList data: ${result.data}, code:${result.code}")
                // Remote voices follow the default entry; null data adds nothing, which can leave
                // just the default entry or an empty list.
                result.data?.let { voiceList.addAll(it) }
                val savedVoiceCode = TTSDataBase.getDatabase(context)
                    .voiceSetDao().findTimbreByLanguage(lanCode)
                    .let {
                        // When the check is on, the saved voice is replaced by an empty string
                        // unless the user is both subscribed and logged in, so selection falls
                        // back to the default or first entry.
                        if (isCheckSubscription && (
                                    !SubscriptionManager.isSubscriptionUser() || !LoginHelper.isLoggedIn())
                        ) {
                            Logger.d(logTag, "未订阅/登录,切回native")
                            ""
                        } else {
                            it
                        }
                    }
                Logger.d(logTag, "savedVoiceCode : $savedVoiceCode")
                val currentMap = mutableVoiceMap.value
                // A non-empty existing map is copied and the copy updated, otherwise a new one is started
                val targetMap: MutableMap<String, List<VoiceData>?> =
                    if (currentMap != null && currentMap.isNotEmpty()) {
                        currentMap.toMutableMap()
                    } else {
                        mutableMapOf()
                    }
                mutableVoiceMap.postValue(
                    targetMap.apply {
                        put(lanCode, voiceList.apply {
                            // A saved code sets isSelected on exactly the entries whose voice_code
                            // equals it: with [default, a, b] and saved code "b", the flags become
                            // false, false, true.
                            if (!savedVoiceCode.isNullOrEmpty()) {
                                forEach {
                                    it.isSelected = it.voice_code == savedVoiceCode
                                }
                            }
                            val selectedIndex = indexOfFirst { it.isSelected == true }
                            // If nothing is selected, for example because the saved code matches
                            // no entry, the first entry is chosen, so a non-empty list always ends
                            // with at least one selection.
                            if (selectedIndex < 0) {
                                firstOrNull()?.isSelected = true
                            }
                            forEach {
                                it.isShowPro = isShowPro
                            }
                        })
                    }
                )
            } catch (ex: Exception) {
                Logger.e(logTag, "loadVoiceList error:${ex.message}")
                // Posting null on any failure clears the lists for every language, not just
                // lanCode.
                mutableVoiceMap.postValue(null)
            }
        }
    }

    /**
     * The items are changed in place: the entry at index gets playStatus 3 and every other entry
     * gets 0. An out-of-range index leaves nothing selected, and an unknown lanCode changes
     * nothing but still reposts the map.
     */
    fun selectVoice(lanCode: String, index: Int) {
        val map = mutableVoiceMap.value as MutableMap<String, List<VoiceData>?>
        map[lanCode]?.forEachIndexed { pIndex, voiceData ->
            voiceData.isSelected = pIndex == index
            voiceData.playStatus = if (voiceData.isSelected == true) 3 else 0
        }
        mutableVoiceMap.postValue(map)
    }

    private fun displayNameOf(lanCode: String): String {
        // The label comes from the voice_default string in lanCode's locale, and falls back to
        // "Default" when no application instance exists.
        return AppState.getInstance()?.getApplication()?.getStringInLocale(lanCode, StringResources.voice_default)
            ?: "Default"
    }
}

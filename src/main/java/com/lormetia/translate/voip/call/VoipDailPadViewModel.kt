/*
 * Holds the dial pad screen state: the typed number, the selected area, a deduction result, and
 * one-shot events for validated numbers and call requests. Typed text comes in through
 * setPhoneNumber and onPhoneNumberInput, which both check it against Android's phone pattern.
 * getFullNumber joins dialCode with the stored number. VoipHttpManager setup and fetchDeducts run
 * in viewModelScope, so they are cancelled when the view model is cleared. getSelectedAreaInfo
 * reads the saved area JSON, storing a default first if none exists, and posts the result to
 * areaInfoLive.
 */
package com.lormetia.translate.voip.call

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import kotlinx.coroutines.launch
import unnamed.Event
import unnamed.ListUpdater

class VoipDailPadViewModel : ViewModel() {
    private val _phoneNumber = MutableLiveData("")
    val phoneNumberLive: LiveData<String> = _phoneNumber
    /**
     * Set from outside; nothing here fills it from areaInfoLive, and getFullNumber puts it before
     * the number.
     */
    var dialCode = ""
    var areaCode = ""

    private val _events = MutableLiveData<Event<CallInfo>>()
    val callInfoEventsLive: LiveData<Event<CallInfo>> = _events
    private val _validNumberEvents = MutableLiveData<Event<String?>>(null)
    val validNumberEventsLive: LiveData<Event<String?>> = _validNumberEvents
    private val _deducts = MutableLiveData<String?>(null)
    val deductsLive: LiveData<String?> = _deducts

    private val _areaInfo = MutableLiveData<VoipAreaInfo>()
    val areaInfoLive: LiveData<VoipAreaInfo> = _areaInfo

    var callType = "inner"
    var inCall = false
    var history:VoipHistory? = null
    private var lastNumber = ""
    /**
     * Raised by every fetchDeducts call, so a reply is published only if no newer fetch has
     * started since.
     */
    private var deductsRequest = 0

    init {
        viewModelScope.launch {
            VoipHttpManager.init()
        }
    }

    // Non-phone-pattern input is only accepted when forced
    fun setPhoneNumber(number: String?, isForce:Boolean? = true) {
        // isForce defaults to true, so non-pattern text is stored unless the caller passes false
        // or null; null or empty input is never stored, and clearPhoneNumber is the way to empty
        // the number.
        if (number.isNullOrEmpty() || !Patterns.PHONE.matcher(number).matches()) {
            if(isForce == true){
                if(!number.isNullOrEmpty()){
                    _phoneNumber.value = number!!
                }
            }
            return
        }
        _phoneNumber.value = number!!
    }

    fun onPhoneNumberInput(content: CharSequence?) {
        val key = content?.toString()
        // Empty or non-phone input posts a null event, so observers see the number as invalid;
        // lastNumber is cleared, so re-entering the same valid number after an invalid one
        // posts a new event.
        if (key.isNullOrEmpty() || !Patterns.PHONE.matcher(key).matches()) {
            _validNumberEvents.postValue(Event(null))
            lastNumber = ""
            return
        }
        // Typing the same valid number again posts no second event.
        if (lastNumber != key) {
            _validNumberEvents.postValue(Event(key))
            lastNumber = key
        }
    }

    fun clearPhoneNumber() {
        _phoneNumber.value = ""
    }

    fun getFullNumber(): String {
        // Plus signs and spaces are stripped from the joined string, for example dialCode "+44"
        // and number "20 7946" give "44207946".
        return "$dialCode${_phoneNumber.value ?: ""}".replace("[+ ]".toRegex(), "")
    }

    fun fetchDeducts(phoneNumber: String) {
        // For example, two quick calls take ids 1 and 2; if the first reply arrives after the
        // second call, 1 no longer equals 2 and that reply is dropped.
        val request = ++deductsRequest
        viewModelScope.launch {
            val result = VoipHttpManager.getVoiceDeducts(phoneNumber)
            // postValue is used because the result arrives from a coroutine; only the latest
            // fetch may publish its result.
            if (request == deductsRequest) _deducts.postValue(result)
        }
    }

    fun postCallInfo(callInfo: CallInfo) {
        ListUpdater.update(_events, Event(callInfo))
    }

    /**
     * Uses postValue, so it can finish off the main thread; callers must run it inside a
     * coroutine.
     */
    suspend fun getSelectedAreaInfo(){
        val savedInfoJson = HiSPUtil.getStringSuspend("KEY_VOIP_AREA_CODE_SELECT", "")
        if (savedInfoJson.isNullOrEmpty()) {
            // Nothing saved yet: default to the US and remember it
            val fallbackInfo = VoipAreaInfo(
                id = 0,
                code = "us",
                name = "United States of America",
                dial_code = "1",
                flag_url = "https://cdn.example/resource/prod/images/flags/flat/64x48/us.png",
                example_number = "(201) 555-0123"
            )
            val json = Gson().toJson(fallbackInfo)
            HiSPUtil.putStringSuspend("KEY_VOIP_AREA_CODE_SELECT", json)
            // The used-area tag is written only when an application instance is available, but the
            // default JSON is saved either way.
            AppState.AppHolder.getInstance().application?.let {
                saveUsedAreaTag(it, fallbackInfo.code)
            }
            _areaInfo.postValue(fallbackInfo)
        } else {
            val savedInfo = Gson().fromJson(savedInfoJson, VoipAreaInfo::class.java)
            _areaInfo.postValue(savedInfo)
        }
    }

}

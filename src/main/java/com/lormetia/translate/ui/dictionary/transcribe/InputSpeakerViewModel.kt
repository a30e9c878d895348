/*
 * Manages speaker tags for dictionary sentences through the remote API: binding, unbinding and
 * deleting a speaker, and loading or searching the speakers for a sentence. Every public call
 * logs, then launches a coroutine on the IO dispatcher that sends the uid and token from
 * AccountService, and treats code 1000 as success. Bind, unbind and delete report their outcome as
 * SpeakerTagEvent objects posted on AppEventBus, while list and search replace the value of the
 * speakers flow. Two fields are shared across calls: bindType, which setBindType must set before
 * bindSpeakerTag reads it, and lastSaveTime, which each successful change refreshes and each list
 * or search request sends.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.SpeakerEntity
import com.lormetia.translate.ui.dictionary.trans.BindSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.trans.DeleteSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.trans.UnbindSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.transcribe.SpeakerTagEvent.SpeakerTagBindEvent
import com.lormetia.translate.ui.dictionary.transcribe.SpeakerTagEvent.SpeakerTagDeleteEvent
import com.lormetia.translate.ui.dictionary.transcribe.SpeakerTagEvent.SpeakerTagUnbindEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.AppEventBus
import unnamed.Logger
import unnamed.StringResources
import unnamed.ServiceLocator
import unnamed.getString

class InputSpeakerViewModel : ViewModel() {

    /**
     * Nullable lookup; if the service or its userInfo is missing, the uid and token arguments of
     * every request become null rather than the call failing here.
     */
    private val userRepository: AccountService? = ServiceLocator.get(AccountService::class.java)

    // Refreshed after every successful change and sent along with list and search requests
    private var lastSaveTime = System.currentTimeMillis()

    /**
     * Starts at 1 and changes only through setBindType.
     */
    private var bindType = 1

    /**
     * Stays null until the first list or search response arrives, and becomes null again whenever
     * a response has no result.
     */
    private val mutableSpeakers = MutableStateFlow<List<SpeakerEntity>?>(null)
    val speakers: MutableStateFlow<List<SpeakerEntity>?> = mutableSpeakers

    fun bindSpeakerTag(
        parentId: String,
        sentenceId: String,
        speakerName: String,
        speakerId: Int? = null,
        clickOriginSpeakerId: String? = null,
        clickSpeakerId: Int? = null
    ) {
        // Read before the coroutine starts, so the request body and the emitted speaker carry the
        // type in force when bindSpeakerTag was called, even if setBindType runs while the request
        // is in flight.
        val type = bindType
        Logger.debug(
            TAG, "bindSpeakerTag parentId:$parentId,sentenceId:$sentenceId," +
                    "speakerName:$speakerName,speakerId:$speakerId,bindType:$type"
        )
        viewModelScope.launch(Dispatchers.IO) {
            val bindSpeakerRequestBody = BindSpeakerRequestBody(
                parent_id = parentId,
                sentence_id = sentenceId,
                bind_type = type,
                speaker_name = speakerName,
                speaker_id = speakerId
            )
            try {
                val response = DictRequestHelper.apiService.bindSpeakerTag(
                    userRepository?.userInfo?.uid?.toString(),
                    userRepository?.userInfo?.token,
                    bindSpeakerRequestBody
                )
                // Any code other than 1000 is a failure, and the event carries a user-facing
                // message instead of a speaker.
                if (response.code != 1000) {
                    Logger.error(TAG, "bindSpeakerTag code:${response.code},msg:${response.message}")
                    triggerEvent(SpeakerTagBindEvent(
                        false,
                        getString(StringResources.save_failed_net_error)
                    ))
                } else {
                    Logger.debug(TAG, "bindSpeakerTag data:${response.result}")
                    // Only success moves this timestamp forward, so the next list or search
                    // request sends the time of the latest saved change.
                    lastSaveTime = System.currentTimeMillis()
                    // The click ids are passed through unchanged so listeners can tell which tap
                    // the result answers; speaker is the server result with sentenceId and
                    // bindType filled in from this request, or null when the response has no
                    // result.
                    triggerEvent(
                        SpeakerTagBindEvent(
                            success = true,
                            clickOriginSpeakerId = clickOriginSpeakerId,
                            clickSpeakerId = clickSpeakerId,
                            speaker = response.result?.copy(sentenceId=sentenceId, bindType=type)
                        )
                    )
                }
            } catch (e: Exception) {
                // Network or parsing exceptions end in the same failed event as a non-1000 code,
                // so listeners see one failure shape.
                Logger.error(TAG, "bindSpeakerTag err:${e.message}")
                triggerEvent(SpeakerTagBindEvent(
                    false,
                    getString(StringResources.save_failed_net_error)
                ))
            }
        }
    }

    /**
     * The request carries no sentence id, and the success event reports only the speakerId that
     * was sent.
     */
    fun deleteSpeakerTag(parentId: String, speakerId: Int?) {
        Logger.debug(TAG, "deleteSpeakerTag parentId:$parentId,speakerId:$speakerId")
        viewModelScope.launch(Dispatchers.IO) {
            val deleteSpeakerRequestBody = DeleteSpeakerRequestBody(
                parent_id = parentId,
                speaker_id = speakerId
            )
            try {
                val response = DictRequestHelper.apiService.deleteSpeakerTag(
                    userRepository?.userInfo?.uid?.toString(),
                    userRepository?.userInfo?.token,
                    deleteSpeakerRequestBody
                )
                if (response.code != 1000) {
                    Logger.error(TAG, "deleteSpeakerTag code:${response.code},msg:${response.message}")
                    // The delete failure path emits a failed delete event, so listeners waiting
                    // for SpeakerTagDeleteEvent receive both the success and the failure case.
                    triggerEvent(SpeakerTagDeleteEvent(
                        false,
                        getString(StringResources.save_failed_net_error)
                    ))
                } else {
                    Logger.debug(TAG, "deleteSpeakerTag,speakerId:$speakerId")
                    lastSaveTime = System.currentTimeMillis()
                    triggerEvent(SpeakerTagDeleteEvent(
                        true,
                        speakerId = speakerId
                    ))
                }
            } catch (e: Exception) {
                Logger.error(TAG, "deleteSpeakerTag err:${e.message}")
                // An exception emits a failed delete event here as well, so it is handled the same
                // way as a failed response code.
                triggerEvent(SpeakerTagDeleteEvent(
                    false,
                    getString(StringResources.save_failed_net_error)
                ))
            }
        }
    }

    /**
     * The response code is not checked: any response replaces the list with result?.speakers, so a
     * response without a result sets speakers to null, while an exception leaves the previous list
     * in place.
     */
    fun getSpeakerList(parentId: String, sentenceId: String) {
        Logger.debug(TAG, "getSpeakerList parentId:$parentId,sentenceId:$sentenceId")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DictRequestHelper.apiService.getSpeakerList(
                    userRepository?.userInfo?.uid?.toString(),
                    userRepository?.userInfo?.token,
                    parentId,
                    sentenceId,
                    lastSaveTime
                )
                Logger.debug(
                    TAG, "getSpeakerList code:${response.code}," +
                            "msg:${response.message}, data:${response.result}"
                )
                // update replaces the whole list rather than merging with what was there.
                mutableSpeakers.update {
                    response.result?.speakers
                }
            } catch (e: Exception) {
                Logger.error(TAG, "getSpeakerList err:${e.message}")
            }
        }
    }

    /**
     * Works like getSpeakerList: the keyword is sent as is, and the result replaces the current
     * list, even if that list came from getSpeakerList.
     */
    fun searchSpeaker(parentId: String, searchKeyword: String, sentenceId: String) {
        Logger.debug(
            TAG, "searchSpeaker parentId:$parentId,sentenceId:$sentenceId," +
                    "searchKeyword:$searchKeyword"
        )
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DictRequestHelper.apiService.searchSpeaker(
                    userRepository?.userInfo?.uid?.toString(),
                    userRepository?.userInfo?.token,
                    parentId,
                    searchKeyword,
                    sentenceId,
                    lastSaveTime
                )
                Logger.debug(
                    TAG, "searchSpeaker code:${response.code}," +
                            "msg:${response.message}, data:${response.result}"
                )
                // If a search and a list request run at the same time, whichever response arrives
                // last decides the list.
                mutableSpeakers.update {
                    response.result?.speakers
                }
            } catch (e: Exception) {
                Logger.error(TAG, "searchSpeaker err:${e.message}")
            }
        }
    }

    /**
     * Takes effect only for bindSpeakerTag calls made after it; a bind already in flight keeps the
     * type it captured.
     */
    fun setBindType(bindType: Int) {
        this.bindType = bindType
    }

    /**
     * Posting runs in a new viewModelScope coroutine on its default dispatcher, not on IO, so
     * events are posted off the network thread, and pending posts are cancelled when the ViewModel
     * is cleared.
     */
    private fun triggerEvent(event: SpeakerTagEvent) {
        viewModelScope.launch {
            AppEventBus.post(event)
        }
    }

    /**
     * On success the event carries both sentenceId and speakerId so listeners can remove that
     * speaker from that sentence; failures carry only the message.
     */
    fun unbindSpeakerTag(parentId: String, sentenceId: String, speakerId: Int?) {
        Logger.debug(
            TAG, "unbindSpeakerTag parentId:$parentId," +
                    "sentenceId:$sentenceId,speakerId:$speakerId"
        )
        viewModelScope.launch(Dispatchers.IO) {
            val unbindSpeakerRequestBody = UnbindSpeakerRequestBody(
                parent_id = parentId,
                sentence_id = sentenceId,
                speaker_id = speakerId
            )
            try {
                val response = DictRequestHelper.apiService.unbindSpeakerTag(
                    userRepository?.userInfo?.uid?.toString(),
                    userRepository?.userInfo?.token,
                    unbindSpeakerRequestBody
                )
                if (response.code != 1000) {
                    Logger.error(
                        TAG, "unbindSpeakerTag code:${response.code}," +
                                "msg:${response.message}"
                    )
                    triggerEvent(SpeakerTagUnbindEvent(
                        false,
                        getString(StringResources.save_failed_net_error)
                    ))
                } else {
                    Logger.debug(
                        TAG, "unbindSpeakerTag sentenceId:$sentenceId"
                    )
                    // As in bind and delete, the timestamp moves only after a 1000 response.
                    lastSaveTime = System.currentTimeMillis()
                    triggerEvent(
                        SpeakerTagUnbindEvent(
                            true,
                            sentenceId = sentenceId,
                            speakerId = speakerId
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.error(TAG, "unbindSpeakerTag err:${e.message}")
                triggerEvent(SpeakerTagUnbindEvent(
                    false,
                    getString(StringResources.save_failed_net_error)
                ))
            }
        }
    }


    companion object {
        /**
         * Log tag shared by every debug and error message in this class.
         */
        private const val TAG = "InputSpeakerViewModel"
    }

}

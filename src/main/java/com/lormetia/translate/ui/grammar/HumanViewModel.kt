/*
 * Holds the state of a human-translation screen as StateFlows: the language pair, input text,
 * email, submit-button flag, quote and submission results, and a paged order history. Setters
 * replace single values. submitOrder, getQuickOrder and loadOrderHistory call HumanRepository
 * inside viewModelScope and publish their outcomes through the nested sealed state classes. The UI
 * therefore reads results by observing these flows, not from return values.
 */
package com.lormetia.translate.ui.grammar

import android.app.Application
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lormetia.translate.ui.grammar.bean.HumanFeeResponse
import com.lormetia.translate.ui.grammar.bean.HumanOrder
import com.lormetia.translate.ui.grammar.bean.HumanOrderDetail
import com.lormetia.translate.ui.grammar.bean.OrderRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HumanViewModel(application: Application) : AndroidViewModel(application) {
    private val logTag = "HumanViewModel"
    private val repository = HumanRepository()
    /**
     * Both languages start as "en" and are replaced only when the init coroutine has read the
     * stored tags, so an early collector can see "en" first.
     */
    private val _sourceLang = MutableStateFlow("en")
    val sourceLang: StateFlow<String> = _sourceLang

    private val _targetLang = MutableStateFlow("en")
    val targetLang: StateFlow<String> = _targetLang

    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText

    /**
     * Stays null until loadOrderHistory is first called; each later call swaps in a new paging
     * flow instead of refreshing the old one.
     */
    private val _orderHistory = MutableStateFlow<Flow<PagingData<OrderRecord>>?>(null)
    val orderHistory: StateFlow<Flow<PagingData<OrderRecord>>?> = _orderHistory

    private val _quickOrderState = MutableStateFlow<QuickOrderState>(QuickOrderState.Initial)
    val quickOrderState: StateFlow<QuickOrderState> = _quickOrderState

    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email

    private val _submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)
    val submitState: StateFlow<SubmitState> = _submitState

    private val _submitEnabled = MutableStateFlow(true)
    val submitEnabled: StateFlow<Boolean> = _submitEnabled

    init {
        // The source tag is read before the target tag, one after the other in the same coroutine.
        viewModelScope.launch {
            _sourceLang.update { readHumanSourceLanguageTag(application) }
            _targetLang.update { readHumanTargetLanguage(application) }
        }
    }

    fun setSourceLang(language: String) {
        _sourceLang.value = language
    }

    fun setTargetLang(language: String) {
        _targetLang.value = language
    }

    fun setInputText(text: String) {
        _inputText.value = text
    }

    fun setSubmitEnabled(enabled: Boolean) {
        _submitEnabled.value = enabled
    }

    fun setEmail(email: String) {
        _email.value = email
    }

    fun submitOrder(
        sourceText: String,
        sourceLang: String,
        targetLang: String,
        email: String,
        userToken: String
    ) {
        // The button is turned off before the coroutine starts, so a second tap cannot launch a
        // parallel submission; only the failure branch turns it back on, so after a success it
        // stays off until setSubmitEnabled(true) is called.
        setSubmitEnabled(false)
        _submitState.value = SubmitState.Submitting
        viewModelScope.launch {
            // The repository takes userToken before email, which is the reverse of this method's
            // parameter order.
            val flow = repository.submitOrder(sourceText, sourceLang, targetLang, userToken, email)
            flow.collect(object : FlowCollector<Result<HumanOrder?>> {
                override suspend fun emit(value: Result<HumanOrder?>) {

                    // Every emitted Result overwrites submitState, so if the flow emits several
                    // times, the last emission decides the state.
                    if (value.isFailure) {
                        _submitState.value = SubmitState.Error
                        setSubmitEnabled(true)
                    } else {
                        // On success, the returned order's data string becomes the message shown
                        // to the user.
                        _submitState.value = SubmitState.Submitted().apply {
                            message = value.getOrThrow()!!.data
                        }
                    }
                }
            })
        }
    }

    fun getQuickOrder(
        sourceLang: String,
        targetLang: String,
        text: String,
        userId: String
    ) {
        viewModelScope.launch {
            val result = repository.getQuickOrder(sourceLang, targetLang, text, userId)
            // A failed call and a successful call that returns null both end in Failed, but a
            // response that lacks data still counts as Success.
            if (result.isSuccess) {
                val response = result.getOrNull()
                if (response != null) {
                    if (response.data == null) {
                        // Missing data is filled with zeros and empty strings so Success always
                        // carries a non-null detail; the request parameters are logged alongside
                        // it.
                        response.data = HumanOrderDetail(0.0f, 0, "", intArrayOf(0, 0), "", 0L, 0L, 0.0f)
                        Log.e(logTag,"sourceLang==$sourceLang,targetLang==$targetLang, text==$text, userId==$userId")
                    }
                    _quickOrderState.value = QuickOrderState.Success(response)
                } else {
                    _quickOrderState.value = QuickOrderState.Failed
                }
            } else {
                _quickOrderState.value = QuickOrderState.Failed
            }
        }
    }

    fun loadOrderHistory(userId: String) {
        // The first load asks for 8 records and later loads ask for 5 each; a new page is fetched
        // once scrolling comes within 2 items of the loaded end; the factory builds a fresh
        // OrderListSource on every invalidation.
        _orderHistory.value = Pager(
            config = PagingConfig(
                pageSize = 5,
                prefetchDistance = 2,
                initialLoadSize = 8
            ),
            pagingSourceFactory = { OrderListSource(repository, userId) }
        ).flow
    }

    /**
     * There is no loading state, so after a repeated request the previous Success or Failed stays
     * visible until the new result arrives.
     */
    sealed class QuickOrderState {
        object Initial : QuickOrderState()
        class Success(val humanFeeResponse: HumanFeeResponse) : QuickOrderState()
        object Failed : QuickOrderState()
    }

    @Keep
    sealed class OrderState

    sealed class SubmitState {
        object Idle : SubmitState()
        object Submitting : SubmitState()
        /**
         * Because Submitted is a class and not an object, each success is a new instance, and
         * StateFlow emits it even when the message equals the previous one.
         */
        class Submitted : SubmitState() {
            var message: String? = null
        }
        object Error : SubmitState()
    }
}

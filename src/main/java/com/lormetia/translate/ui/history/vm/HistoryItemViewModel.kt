/*
 * Keeps a history list and a one-shot loading flag as LiveData, and fills the list on IO
 * coroutines from whatever HistoryMode the caller passes. startInitialLoad runs loadHistory, which
 * lets the mode signal loading before fetching, while refresh fetches without that step. Results
 * go out through postValue because the work runs off the main thread.
 */
package com.lormetia.translate.ui.history.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BindingItem
import unnamed.Event
import unnamed.HistoryMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class HistoryItemViewModel : ViewModel() {
    private val historyListData = MutableLiveData<List<BindingItem>>()
    val historyListLiveData: LiveData<List<BindingItem>> = historyListData

    private val loadingState = MutableLiveData<Event<Boolean>>()
    val loadingStateLiveData: LiveData<Event<Boolean>> = loadingState

    fun startInitialLoad(context: Context?, mf: HistoryMode?) {
        viewModelScope.launch(Dispatchers.IO) {
            loadHistory(context, mf)
        }
    }

    suspend fun loadHistory(context: Context?, mf: HistoryMode?) {
        // The loading signal goes out before the fetch, so observers can show progress while
        // loadHistoryList runs.
        mf?.showLoading(loadingState)
        updateListData(context, mf)
    }

    fun refresh(context: Context?, mf: HistoryMode?) {
        viewModelScope.launch(Dispatchers.IO) {
            updateListData(context, mf)
        }
    }

    suspend fun updateListData(context: Context?, mf: HistoryMode?) {
        // With a null mode the list is null, and null is posted to observers.
        val list = mf?.loadHistoryList(context)
        historyListData.postValue(list)

    }
}

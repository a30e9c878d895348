package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import kotlinx.coroutines.launch

/**
 * The rows of the explore page (banner, usage, settings), built by [TranscribeTabDataHelper], and
 * the index of a row whose content changed.
 */
class ExploreViewModel : ViewModel() {

    private val exploreListLiveData = MutableLiveData<List<ExploreData>>()
    private val itemIndexLiveData = MutableLiveData<Int>()

    fun getExploreListLiveData(): LiveData<List<ExploreData>> = exploreListLiveData

    fun getItemIndexLiveData(): LiveData<Int> = itemIndexLiveData

    fun loadExploreList() {
        viewModelScope.launch {
            exploreListLiveData.value = TranscribeTabDataHelper.getTranscribeTabConfigInfo()
        }
    }

    /** Asks for the row of the given type to be drawn again; nothing happens without one. */
    fun refreshItemsWithType(type: Int) {
        val index = exploreListLiveData.value?.indexOfFirst { it.type == type } ?: -1
        if (index >= 0) itemIndexLiveData.value = index
    }
}

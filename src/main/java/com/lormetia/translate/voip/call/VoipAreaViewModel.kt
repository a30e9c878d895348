package com.lormetia.translate.voip.call

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.translate.base.bean.VoipAreaResponse
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Event

/**
 * The dialling areas of the country-code picker. They come from the database for the UI
 * language; the first time, the list shipped in assets/voip_area.json is stored there. The list is
 * sorted by its index letter, and the letter sidebar is shown when the names have more than one
 * letter to jump to. Picking an area saves it (see [onClickItemSave]) and fires the event.
 */
class VoipAreaViewModel(application: Application) : AndroidViewModel(application) {

    private val letterShowLiveData = MutableLiveData<Boolean>()
    private val areaListLiveData = MutableLiveData<List<VoipAreaInfo>>()
    private val letterIndexLiveData = MutableLiveData<Map<String, Int>>()
    private val eventLiveData = MutableLiveData<Event<Boolean>>()
    private val toastEventLiveData = MutableLiveData<Event<String>>()

    private var allAreaList: List<VoipAreaInfo>? = null

    fun getLetterShowLiveData(): LiveData<Boolean> = letterShowLiveData
    fun getAreaListLiveData(): LiveData<List<VoipAreaInfo>> = areaListLiveData
    fun getLetterIndexLiveData(): LiveData<Map<String, Int>> = letterIndexLiveData
    fun getEventLiveData(): LiveData<Event<Boolean>> = eventLiveData
    fun getToastEventLiveData(): LiveData<Event<String>> = toastEventLiveData

    fun getAllAreaList(): List<VoipAreaInfo>? = allAreaList

    fun init() {
        viewModelScope.launch {
            val language = Locale.getDefault().language
            val list = withContext(Dispatchers.IO) { loadAreas(language) }
                .sortedBy { it.getSortName(language) }
            allAreaList = list
            val index = LinkedHashMap<String, Int>()
            list.forEachIndexed { position, info ->
                index.getOrPut(info.getSortName(language)) { position }
            }
            letterIndexLiveData.value = index
            areaListLiveData.value = list
            checkLetterShow()
        }
    }

    private suspend fun loadAreas(language: String): List<VoipAreaInfo> {
        val dao = HiDatabase.getInstance(getApplication()).getVoipDao()
        val stored = dao.getByLanguage(language)
        if (stored.isNotEmpty()) return stored
        val json = getApplication<Application>().assets.open("voip_area.json").bufferedReader().use { it.readText() }
        val areas = Gson().fromJson(json, VoipAreaResponse::class.java).data.orEmpty()
            .map { it.copy(languageCode = language) }
        dao.insert(areas)
        return dao.getByLanguage(language)
    }

    /** The letter sidebar only helps when the names fall under more than one letter. */
    fun isLanguageSupported(): Boolean = (letterIndexLiveData.value?.size ?: 0) > 1

    fun checkLetterShow() {
        letterShowLiveData.value = isLanguageSupported()
    }

    fun refreshAreaList() {
        areaListLiveData.value = allAreaList.orEmpty()
    }

    fun postAreaList(list: List<VoipAreaInfo>?) {
        areaListLiveData.postValue(list.orEmpty())
    }

    fun onClickItem(info: VoipAreaInfo) {
        viewModelScope.launch {
            onClickItemSave(info, this@VoipAreaViewModel)
        }
    }

    companion object {
        fun eventLiveDataOf(viewModel: VoipAreaViewModel): MutableLiveData<Event<Boolean>> =
            viewModel.eventLiveData
    }
}

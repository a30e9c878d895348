/*
 * Builds the offline tab list on a background dispatcher and publishes it through the read-only
 * tabListData LiveData. The list has one entry: id 0, the text drawable, the camera text title and
 * true.
 */
package com.lormetia.translate.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.OfflineTypeBean
import com.lormetia.translate.App
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OfflineModelViewModel() : ViewModel() {

    private var tabList = mutableListOf<OfflineTypeBean>()
    private val tabListLiveData = MutableLiveData<List<OfflineTypeBean>>()
    val tabListData: LiveData<List<OfflineTypeBean>> = tabListLiveData

    fun fetchTabList() {
        // If the App instance is null, nothing is launched and tabListData never receives a value.
        App.getInstance()?.let {
            viewModelScope.launch(Dispatchers.Default) {
                val list = mutableListOf<OfflineTypeBean>()
                list.add(
                    OfflineTypeBean(
                        0,
                        R.drawable.offline_text,
                        it.getString(R.string.camera_item_text),
                        true
                    )
                )
                tabList = list
                // postValue is used because this runs on Dispatchers.Default, where setValue would
                // not be allowed.
                tabListLiveData.postValue(list)
            }
        }
    }
}

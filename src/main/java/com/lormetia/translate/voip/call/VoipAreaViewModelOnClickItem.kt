/*
 * Saves a chosen VoIP area: its JSON goes to preferences under a fixed key, its code is tagged as
 * used when the application exists, and a true Event is posted to the view model's event LiveData.
 */
package com.lormetia.translate.voip.call

import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import unnamed.Event

suspend fun onClickItemSave(info: VoipAreaInfo, viewModel: VoipAreaViewModel) {
    val infoStr = Gson().toJson(info)
    HiSPUtil.putStringSuspend("KEY_VOIP_AREA_CODE_SELECT", infoStr)
    AppState.getInstance().application?.let {
        saveUsedAreaTag(it, info.code)
    }
    VoipAreaViewModel.eventLiveDataOf(viewModel).postValue(Event(true))
}

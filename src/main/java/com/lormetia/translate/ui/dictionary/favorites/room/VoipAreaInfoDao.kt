package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.Dao

/** Room DAO for voip_area_info, the dialling areas offered for calls. */
@Dao
interface VoipAreaInfoDao {
    suspend fun insert(list: List<VoipAreaInfo>)
    suspend fun getByLanguage(languageCode: String): List<VoipAreaInfo>
    suspend fun deleteAll()
}

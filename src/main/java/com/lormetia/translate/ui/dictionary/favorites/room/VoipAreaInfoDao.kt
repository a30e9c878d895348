/*
 * Writes and reads voip_area_info rows: insert replaces any row whose key conflicts, getByLanguage
 * filters on languageCode and returns an empty list when none match, and deleteAll clears the
 * table.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Room DAO for voip_area_info, the dialling areas offered for calls. */
@Dao
interface VoipAreaInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<VoipAreaInfo>)
    @Query("SELECT * FROM voip_area_info WHERE languageCode = :languageCode")
    suspend fun getByLanguage(languageCode: String): List<VoipAreaInfo>
    @Query("DELETE FROM voip_area_info")
    suspend fun deleteAll()
}

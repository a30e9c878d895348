/*
 * Turns a VoipAreaInfo into the eight parameters of an INSERT OR REPLACE on voip_area_info, used
 * by the DAO's bulk insert.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class VoipAreaInfoInsertAdapter : EntityInsertAdapter<VoipAreaInfo>() {
    /**
     * nullif(?, 0) sends NULL for an id of 0, so SQLite assigns the key itself when id is the
     * integer primary key; any other id, say 7, overwrites the existing row 7 because of OR
     * REPLACE.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `voip_area_info` (`id`,`code`,`name`,`dial_code`,`flag_url`,`example_number`,`languageCode`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    /**
     * Parameter positions follow the column list in the query, starting at 1; nullable fields bind
     * NULL explicitly, and isSelected is stored as 1 or 0.
     */
    protected override fun bind(statement: SQLiteStatement, entity: VoipAreaInfo) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.name)
        val _tmpDial_code: String? = entity.dial_code
        if (_tmpDial_code == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpDial_code)
        }
        val _tmpFlag_url: String? = entity.flag_url
        if (_tmpFlag_url == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpFlag_url)
        }
        val _tmpExample_number: String? = entity.example_number
        if (_tmpExample_number == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpExample_number)
        }
        val _tmpLanguageCode: String? = entity.languageCode
        if (_tmpLanguageCode == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpLanguageCode)
        }
        val _tmp: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(8, _tmp.toLong())
    }
}

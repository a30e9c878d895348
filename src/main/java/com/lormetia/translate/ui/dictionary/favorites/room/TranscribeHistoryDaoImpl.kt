/*
 * Maps rows of the SQLite table transcribe_history to and from TranscribeHistory objects. It also
 * runs every read and write the TranscribeHistoryDao contract needs on one RoomDatabase.
 * Whole-entity writes go through three adapter fields. Their bind methods put the entity's 35
 * properties into numbered parameter slots, and those slots must follow the column order written
 * in their SQL strings. Reads prepare a SELECT *, look up each column's position by name once,
 * then step through the rows and rebuild each entity, turning 0/1 integers back into booleans and
 * SQL NULL into Kotlin null. Batch updates build their IN list with one placeholder per id at call
 * time, and the pending queries return rows whose updateTime is above uploadTime, which
 * updateUploadTime can lift to drop them.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.TranscribeHistoryDao

/**
 * Every method hands its SQL to database through performBlocking or performSuspending. Writes pass
 * isReadOnly false and inTransaction true, so each write runs inside a transaction. Reads pass
 * true and false, so they use a read-only connection and open no transaction. The suspending
 * methods can be awaited from a coroutine. The blocking ones hold the calling thread until SQLite
 * has finished.
 */
class TranscribeHistoryDaoImpl(
    @JvmField
    public val database: RoomDatabase,
) : TranscribeHistoryDao {
    /**
     * Shared by insertAll and insert. The adapter prepares createQuery's statement on the
     * connection it is given, then for each entity it calls bind and steps the statement, so one
     * adapter serves a single entity or a whole list.
     */
    @JvmField
    public val insertAdapter: EntityInsertAdapter<TranscribeHistory> = object : EntityInsertAdapter<TranscribeHistory>() {
        // The 35 columns listed here fix the meaning of every placeholder index in bind below:
        // column n receives parameter n, so adding, removing or reordering a column means changing
        // both places together. OR ABORT makes a constraint violation raise an error and undo this
        // statement rather than replace or skip the row. nullif(?, 0) sends NULL in place of an id
        // of 0, which leaves the key for SQLite to assign when id is the integer primary key,
        // while an id of 42 is written as 42.
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `transcribe_history` (`id`,`key`,`partyHead`,`partyId`,`parentId`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`needTranslate`,`sourceWorldPlayIndexList`,`targetWorldPlayIndexList`,`sourceTextHighlightList`,`targetTextHighlightList`,`asr_mode`,`version_name`,`uid`,`taskId`,`speakerOriginId`,`speakerOriginName`,`speakerOriginAbbr`,`speakerOriginColor`,`speakerId`,`speakerName`,`speakerAbbr`,`speakerColor`,`summary`,`role`,`duration`,`createTime`,`updateTime`,`uploadTime`,`fromServerTime`,`source`,`audioSourceLeftRight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Copies one entity into the statement, one parameter per column, with indices 1 through
        // 35 matching the column list above. Non-null properties are bound directly. Nullable ones
        // take bindNull when absent, so the column stores SQL NULL rather than a placeholder
        // value, and that NULL is what the readers below test for with isNull.
        protected override fun bind(statement: SQLiteStatement, entity: TranscribeHistory): Unit {
            val _tmpid: Long = entity.id
            // Slot 1 feeds nullif(?, 0), so it is the only slot whose value the SQL can change
            // before it reaches its column.
            statement.bindLong(1, _tmpid)
            val _tmpkey: Long = entity.key
            statement.bindLong(2, _tmpkey)
            // SQLite has no boolean type, so partyHead is stored as the integer 1 for true and 0
            // for false. The readers turn any nonzero value back into true.
            val _tmppartyHead: Int = (if (entity.partyHead) 1 else 0)
            statement.bindLong(3, _tmppartyHead.toLong())
            val _tmppartyId: Long = entity.partyId
            statement.bindLong(4, _tmppartyId)
            val _tmpparentId: String = entity.parentId
            statement.bindText(5, _tmpparentId)
            // From here on, the nullable text columns follow one pattern: a null property becomes
            // SQL NULL, and any other string is bound as text, so a missing value and a stored one
            // stay distinct in the table.
            val _tmpsourceText: String? = entity.sourceText
            if (_tmpsourceText == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpsourceText)
            }
            val _tmptargetText: String? = entity.targetText
            if (_tmptargetText == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmptargetText)
            }
            val _tmpsourceLanguage: String? = entity.sourceLanguage
            if (_tmpsourceLanguage == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpsourceLanguage)
            }
            val _tmptargetLanguage: String? = entity.targetLanguage
            if (_tmptargetLanguage == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmptargetLanguage)
            }
            val _tmpneedTranslate: Boolean? = entity.needTranslate
            // needTranslate has three states. null is stored as SQL NULL, true as 1 and false as
            // 0, so a row can later read back as null, true or false.
            val _tmp: Int? = _tmpneedTranslate?.let { if (it) 1 else 0 }
            if (_tmp == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmp.toLong())
            }
            // The four list-named properties are non-null Strings and are bound as text exactly as
            // held. This layer neither parses nor checks what is inside them.
            val _tmpsourceWorldPlayIndexList: String = entity.sourceWorldPlayIndexList
            statement.bindText(11, _tmpsourceWorldPlayIndexList)
            val _tmptargetWorldPlayIndexList: String = entity.targetWorldPlayIndexList
            statement.bindText(12, _tmptargetWorldPlayIndexList)
            val _tmpsourceTextHighlightList: String = entity.sourceTextHighlightList
            statement.bindText(13, _tmpsourceTextHighlightList)
            val _tmptargetTextHighlightList: String = entity.targetTextHighlightList
            statement.bindText(14, _tmptargetTextHighlightList)
            // Nullable Int properties are widened to Long for bindLong. The readers narrow them
            // back with toInt, so a value within Int range comes back unchanged.
            val _tmpasrMode: Int? = entity.asr_mode
            if (_tmpasrMode == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, _tmpasrMode.toLong())
            }
            val _tmpversionName: String? = entity.version_name
            if (_tmpversionName == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpversionName)
            }
            // uid is bound as NULL when absent. Both pending queries filter on uid = ?, which is
            // never true for a NULL uid, so such rows are not returned by getPendingByUid or
            // getPendingByParentId.
            val _tmpuid: Long? = entity.uid
            if (_tmpuid == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, _tmpuid)
            }
            val _tmptaskId: String? = entity.taskId
            if (_tmptaskId == null) {
                statement.bindNull(18)
            } else {
                statement.bindText(18, _tmptaskId)
            }
            val _tmpspeakerOriginId: String? = entity.speakerOriginId
            if (_tmpspeakerOriginId == null) {
                statement.bindNull(19)
            } else {
                statement.bindText(19, _tmpspeakerOriginId)
            }
            val _tmpspeakerOriginName: String? = entity.speakerOriginName
            if (_tmpspeakerOriginName == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, _tmpspeakerOriginName)
            }
            val _tmpspeakerOriginAbbr: String? = entity.speakerOriginAbbr
            if (_tmpspeakerOriginAbbr == null) {
                statement.bindNull(21)
            } else {
                statement.bindText(21, _tmpspeakerOriginAbbr)
            }
            val _tmpspeakerOriginColor: String? = entity.speakerOriginColor
            if (_tmpspeakerOriginColor == null) {
                statement.bindNull(22)
            } else {
                statement.bindText(22, _tmpspeakerOriginColor)
            }
            // speakerId is a nullable Int handled like asr_mode: widened for binding, or NULL when
            // absent.
            val _tmpspeakerId: Int? = entity.speakerId
            if (_tmpspeakerId == null) {
                statement.bindNull(23)
            } else {
                statement.bindLong(23, _tmpspeakerId.toLong())
            }
            val _tmpspeakerName: String? = entity.speakerName
            if (_tmpspeakerName == null) {
                statement.bindNull(24)
            } else {
                statement.bindText(24, _tmpspeakerName)
            }
            val _tmpspeakerAbbr: String? = entity.speakerAbbr
            if (_tmpspeakerAbbr == null) {
                statement.bindNull(25)
            } else {
                statement.bindText(25, _tmpspeakerAbbr)
            }
            val _tmpspeakerColor: String? = entity.speakerColor
            if (_tmpspeakerColor == null) {
                statement.bindNull(26)
            } else {
                statement.bindText(26, _tmpspeakerColor)
            }
            val _tmpsummary: String? = entity.summary
            if (_tmpsummary == null) {
                statement.bindNull(27)
            } else {
                statement.bindText(27, _tmpsummary)
            }
            // role is a non-null Int, so it is always bound as a number and never as NULL. The
            // readers likewise skip the isNull test for it.
            val _tmprole: Int = entity.role
            statement.bindLong(28, _tmprole.toLong())
            // duration is already a Long, so it is bound without widening, and it is read back
            // without narrowing.
            val _tmpduration: Long? = entity.duration
            if (_tmpduration == null) {
                statement.bindNull(29)
            } else {
                statement.bindLong(29, _tmpduration)
            }
            // The four timestamps are non-null Longs and are written as given. The pending queries
            // compare updateTime with uploadTime: a row with updateTime 200 and uploadTime 150
            // counts as pending, while a row with both at 200 does not.
            val _tmpcreateTime: Long = entity.createTime
            statement.bindLong(30, _tmpcreateTime)
            val _tmpupdateTime: Long = entity.updateTime
            statement.bindLong(31, _tmpupdateTime)
            val _tmpuploadTime: Long = entity.uploadTime
            statement.bindLong(32, _tmpuploadTime)
            val _tmpfromServerTime: Long = entity.fromServerTime
            statement.bindLong(33, _tmpfromServerTime)
            val _tmpsource: Int = entity.source
            statement.bindLong(34, _tmpsource.toLong())
            // Slot 35 is the last placeholder of the INSERT, which has exactly 35. A new column
            // needs a placeholder here as well as an entry in the column list.
            val _tmpaudioSourceLeftRight: Int? = entity.audioSourceLeftRight
            if (_tmpaudioSourceLeftRight == null) {
                statement.bindNull(35)
            } else {
                statement.bindLong(35, _tmpaudioSourceLeftRight.toLong())
            }
        }
    }

    /**
     * Used by delete. It binds only the id, so a row is removed when its id matches, whatever the
     * entity's other fields hold.
     */
    @JvmField
    public val deleteAdapter: EntityDeleteOrUpdateAdapter<TranscribeHistory> = object : EntityDeleteOrUpdateAdapter<TranscribeHistory>() {
        // Matches on id alone. An entity whose id has no row deletes nothing and raises no error.
        protected override fun createQuery(): String = "DELETE FROM `transcribe_history` WHERE `id` = ?"

        // Binds the entity's id into slot 1, the single placeholder in the WHERE clause.
        protected override fun bind(statement: SQLiteStatement, entity: TranscribeHistory): Unit {
            val _tmpid: Long = entity.id
            statement.bindLong(1, _tmpid)
        }
    }

    /**
     * Used by update. It rewrites every column of the row whose id equals the entity's id.
     */
    @JvmField
    public val updateAdapter: EntityDeleteOrUpdateAdapter<TranscribeHistory> = object : EntityDeleteOrUpdateAdapter<TranscribeHistory>() {
        // The SET list has 35 placeholders in the same column order as the INSERT, plus a 36th in
        // the WHERE clause, so the bind below must fill 36 slots. Both the SET and the WHERE use
        // the entity's own id, so the key stays the same: for id 7 the statement amounts to SET id
        // = 7 … WHERE id = 7. OR ABORT undoes the statement if a new value breaks a constraint.
        protected override fun createQuery(): String = "UPDATE OR ABORT `transcribe_history` SET `id` = ?,`key` = ?,`partyHead` = ?,`partyId` = ?,`parentId` = ?,`sourceText` = ?,`targetText` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`needTranslate` = ?,`sourceWorldPlayIndexList` = ?,`targetWorldPlayIndexList` = ?,`sourceTextHighlightList` = ?,`targetTextHighlightList` = ?,`asr_mode` = ?,`version_name` = ?,`uid` = ?,`taskId` = ?,`speakerOriginId` = ?,`speakerOriginName` = ?,`speakerOriginAbbr` = ?,`speakerOriginColor` = ?,`speakerId` = ?,`speakerName` = ?,`speakerAbbr` = ?,`speakerColor` = ?,`summary` = ?,`role` = ?,`duration` = ?,`createTime` = ?,`updateTime` = ?,`uploadTime` = ?,`fromServerTime` = ?,`source` = ?,`audioSourceLeftRight` = ? WHERE `id` = ?"

        // Slots 1 to 35 use the same property-to-index layout as the insert adapter's bind, so a
        // change to one layout must be copied to the other. Slot 36 is filled last, for the WHERE
        // clause.
        protected override fun bind(statement: SQLiteStatement, entity: TranscribeHistory): Unit {
            // Slot 1 sets id itself. Unlike the insert there is no nullif here, so an id of 0 is
            // written as 0 and only matches a row already stored with id 0.
            val _tmpid: Long = entity.id
            statement.bindLong(1, _tmpid)
            val _tmpkey: Long = entity.key
            statement.bindLong(2, _tmpkey)
            // Uses the same 1/0 encoding as the insert, so the readers decode the row the same way
            // whichever adapter last wrote it.
            val _tmppartyHead: Int = (if (entity.partyHead) 1 else 0)
            statement.bindLong(3, _tmppartyHead.toLong())
            val _tmppartyId: Long = entity.partyId
            statement.bindLong(4, _tmppartyId)
            val _tmpparentId: String = entity.parentId
            statement.bindText(5, _tmpparentId)
            val _tmpsourceText: String? = entity.sourceText
            if (_tmpsourceText == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpsourceText)
            }
            val _tmptargetText: String? = entity.targetText
            if (_tmptargetText == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmptargetText)
            }
            val _tmpsourceLanguage: String? = entity.sourceLanguage
            if (_tmpsourceLanguage == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpsourceLanguage)
            }
            val _tmptargetLanguage: String? = entity.targetLanguage
            if (_tmptargetLanguage == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmptargetLanguage)
            }
            val _tmpneedTranslate: Boolean? = entity.needTranslate
            // As on insert, a null needTranslate stays NULL. It is the only nullable boolean
            // column, so it is the only place where null, false and true all survive a write.
            val _tmp: Int? = _tmpneedTranslate?.let { if (it) 1 else 0 }
            if (_tmp == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmp.toLong())
            }
            val _tmpsourceWorldPlayIndexList: String = entity.sourceWorldPlayIndexList
            statement.bindText(11, _tmpsourceWorldPlayIndexList)
            val _tmptargetWorldPlayIndexList: String = entity.targetWorldPlayIndexList
            statement.bindText(12, _tmptargetWorldPlayIndexList)
            val _tmpsourceTextHighlightList: String = entity.sourceTextHighlightList
            statement.bindText(13, _tmpsourceTextHighlightList)
            val _tmptargetTextHighlightList: String = entity.targetTextHighlightList
            statement.bindText(14, _tmptargetTextHighlightList)
            val _tmpasrMode: Int? = entity.asr_mode
            if (_tmpasrMode == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, _tmpasrMode.toLong())
            }
            val _tmpversionName: String? = entity.version_name
            if (_tmpversionName == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpversionName)
            }
            // An update can set uid back to NULL. That removes the row from both pending queries
            // until updateUid gives it a value again.
            val _tmpuid: Long? = entity.uid
            if (_tmpuid == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, _tmpuid)
            }
            val _tmptaskId: String? = entity.taskId
            if (_tmptaskId == null) {
                statement.bindNull(18)
            } else {
                statement.bindText(18, _tmptaskId)
            }
            val _tmpspeakerOriginId: String? = entity.speakerOriginId
            if (_tmpspeakerOriginId == null) {
                statement.bindNull(19)
            } else {
                statement.bindText(19, _tmpspeakerOriginId)
            }
            val _tmpspeakerOriginName: String? = entity.speakerOriginName
            if (_tmpspeakerOriginName == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, _tmpspeakerOriginName)
            }
            val _tmpspeakerOriginAbbr: String? = entity.speakerOriginAbbr
            if (_tmpspeakerOriginAbbr == null) {
                statement.bindNull(21)
            } else {
                statement.bindText(21, _tmpspeakerOriginAbbr)
            }
            val _tmpspeakerOriginColor: String? = entity.speakerOriginColor
            if (_tmpspeakerOriginColor == null) {
                statement.bindNull(22)
            } else {
                statement.bindText(22, _tmpspeakerOriginColor)
            }
            val _tmpspeakerId: Int? = entity.speakerId
            if (_tmpspeakerId == null) {
                statement.bindNull(23)
            } else {
                statement.bindLong(23, _tmpspeakerId.toLong())
            }
            val _tmpspeakerName: String? = entity.speakerName
            if (_tmpspeakerName == null) {
                statement.bindNull(24)
            } else {
                statement.bindText(24, _tmpspeakerName)
            }
            val _tmpspeakerAbbr: String? = entity.speakerAbbr
            if (_tmpspeakerAbbr == null) {
                statement.bindNull(25)
            } else {
                statement.bindText(25, _tmpspeakerAbbr)
            }
            val _tmpspeakerColor: String? = entity.speakerColor
            if (_tmpspeakerColor == null) {
                statement.bindNull(26)
            } else {
                statement.bindText(26, _tmpspeakerColor)
            }
            val _tmpsummary: String? = entity.summary
            if (_tmpsummary == null) {
                statement.bindNull(27)
            } else {
                statement.bindText(27, _tmpsummary)
            }
            val _tmprole: Int = entity.role
            statement.bindLong(28, _tmprole.toLong())
            val _tmpduration: Long? = entity.duration
            if (_tmpduration == null) {
                statement.bindNull(29)
            } else {
                statement.bindLong(29, _tmpduration)
            }
            // The timestamps are written exactly as the entity holds them, and nothing here raises
            // updateTime. Whether an update leaves the row pending therefore depends only on the
            // values the caller put in.
            val _tmpcreateTime: Long = entity.createTime
            statement.bindLong(30, _tmpcreateTime)
            val _tmpupdateTime: Long = entity.updateTime
            statement.bindLong(31, _tmpupdateTime)
            val _tmpuploadTime: Long = entity.uploadTime
            statement.bindLong(32, _tmpuploadTime)
            val _tmpfromServerTime: Long = entity.fromServerTime
            statement.bindLong(33, _tmpfromServerTime)
            val _tmpsource: Int = entity.source
            statement.bindLong(34, _tmpsource.toLong())
            val _tmpaudioSourceLeftRight: Int? = entity.audioSourceLeftRight
            if (_tmpaudioSourceLeftRight == null) {
                statement.bindNull(35)
            } else {
                statement.bindLong(35, _tmpaudioSourceLeftRight.toLong())
            }
            // Slot 36 fills WHERE id = ? with the same id bound in slot 1. If it were left
            // unbound, SQLite would treat the parameter as NULL and the update would match no row.
            val _tmpid_1: Long = entity.id
            statement.bindLong(36, _tmpid_1)
        }
    }

    /**
     * Runs the insert adapter over the whole list inside one write transaction. If any entity
     * aborts on a constraint, the exception leaves the call, the transaction is rolled back and
     * none of the list is kept. An empty list executes nothing.
     */
    public override suspend fun insertAll(list: List<TranscribeHistory>): Unit = performSuspending(database, false, true) { _connection: SQLiteConnection ->
        insertAdapter.insert(_connection, list)
    }

    /**
     * Removes every row whose parentId equals the argument. With no match it changes nothing and
     * still returns normally.
     */
    public override suspend fun deleteByParentId(parentId: String): Unit = performSuspending(database, false, true) { _connection: SQLiteConnection ->
        val _sql: String = "DELETE FROM transcribe_history WHERE parentId=? "
        // use closes the prepared statement when the block ends, including when step throws.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // parentId is bound as text into the statement's only placeholder.
            _stmt.bindText(_argIndex, parentId)
            // A DELETE yields no result rows, so one step runs it to completion, and its Boolean
            // return is not needed.
            _stmt.step()
        }
    }

    /**
     * Returns every row with this parentId as a new list. The query has no ORDER BY, so the rows
     * come in whatever order SQLite yields them. No match gives an empty list, not null.
     */
    public override fun getByParentId(parentId: String): List<TranscribeHistory> {
        // Runs on the calling thread with a read-only connection and no transaction. The block's
        // last value, the list, becomes the method's return value.
        return performBlocking(database, true, false) { _connection: SQLiteConnection ->
            val _sql: String = "SELECT * FROM transcribe_history WHERE `parentId`=?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, parentId)
                // Column positions are looked up by name once, before the loop, and reused for
                // every row. getColumnIndexOrThrow throws when the result has no column of that
                // name, so a table missing any of these columns fails here before a row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                val _columnIndexOfPartyHead: Int = getColumnIndexOrThrow(_stmt, "partyHead")
                val _columnIndexOfPartyId: Int = getColumnIndexOrThrow(_stmt, "partyId")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
                val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
                val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
                val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
                val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
                val _columnIndexOfSourceWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "sourceWorldPlayIndexList")
                val _columnIndexOfTargetWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "targetWorldPlayIndexList")
                val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
                val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
                val _columnIndexOfAsrMode: Int = getColumnIndexOrThrow(_stmt, "asr_mode")
                val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
                val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfSpeakerOriginId: Int = getColumnIndexOrThrow(_stmt, "speakerOriginId")
                val _columnIndexOfSpeakerOriginName: Int = getColumnIndexOrThrow(_stmt, "speakerOriginName")
                val _columnIndexOfSpeakerOriginAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerOriginAbbr")
                val _columnIndexOfSpeakerOriginColor: Int = getColumnIndexOrThrow(_stmt, "speakerOriginColor")
                val _columnIndexOfSpeakerId: Int = getColumnIndexOrThrow(_stmt, "speakerId")
                val _columnIndexOfSpeakerName: Int = getColumnIndexOrThrow(_stmt, "speakerName")
                val _columnIndexOfSpeakerAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerAbbr")
                val _columnIndexOfSpeakerColor: Int = getColumnIndexOrThrow(_stmt, "speakerColor")
                val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
                val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
                val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                val _columnIndexOfAudioSourceLeftRight: Int = getColumnIndexOrThrow(_stmt, "audioSourceLeftRight")
                // Rows are collected into a new list on each call, so callers never share a result
                // list.
                val _result: MutableList<TranscribeHistory> = mutableListOf<TranscribeHistory>()
                // step returns true while a row is available and false once the result is used up,
                // so the loop body runs once per matching row and not at all for zero matches.
                while (_stmt.step()) {
                    val _item: TranscribeHistory
                    val _tmpid: Long
                    _tmpid = _stmt.getLong(_columnIndexOfId)
                    val _tmpkey: Long
                    _tmpkey = _stmt.getLong(_columnIndexOfKey)
                    val _tmppartyHead: Boolean
                    val _tmp: Int
                    // partyHead is read as a Long, narrowed to Int and compared with 0. A stored 0
                    // gives false, and any other value, such as 1 or 5, gives true.
                    _tmp = _stmt.getLong(_columnIndexOfPartyHead).toInt()
                    _tmppartyHead = _tmp != 0
                    val _tmppartyId: Long
                    _tmppartyId = _stmt.getLong(_columnIndexOfPartyId)
                    val _tmpparentId: String
                    // parentId and the four list columns are read with getText without an isNull
                    // test, because their properties are non-null. The code relies on those
                    // columns always holding text.
                    _tmpparentId = _stmt.getText(_columnIndexOfParentId)
                    // Each nullable column is tested with isNull before its getter runs, so SQL
                    // NULL comes back as Kotlin null, and only a stored value goes through getText
                    // or getLong.
                    val _tmpsourceText: String?
                    if (_stmt.isNull(_columnIndexOfSourceText)) {
                        _tmpsourceText = null
                    } else {
                        _tmpsourceText = _stmt.getText(_columnIndexOfSourceText)
                    }
                    val _tmptargetText: String?
                    if (_stmt.isNull(_columnIndexOfTargetText)) {
                        _tmptargetText = null
                    } else {
                        _tmptargetText = _stmt.getText(_columnIndexOfTargetText)
                    }
                    val _tmpsourceLanguage: String?
                    if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
                        _tmpsourceLanguage = null
                    } else {
                        _tmpsourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
                    }
                    val _tmptargetLanguage: String?
                    if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                        _tmptargetLanguage = null
                    } else {
                        _tmptargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                    }
                    val _tmpneedTranslate: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfNeedTranslate)) {
                        _tmp_1 = null
                    } else {
                        // A non-null needTranslate is read as a number and narrowed to Int. The
                        // next step turns it into a Boolean.
                        _tmp_1 = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
                    }
                    // The let runs only for a non-null value: NULL stays null, 0 becomes false and
                    // any other number becomes true.
                    _tmpneedTranslate = _tmp_1?.let { _tmp_2 -> _tmp_2 != 0 }
                    val _tmpsourceWorldPlayIndexList: String
                    _tmpsourceWorldPlayIndexList = _stmt.getText(_columnIndexOfSourceWorldPlayIndexList)
                    val _tmptargetWorldPlayIndexList: String
                    _tmptargetWorldPlayIndexList = _stmt.getText(_columnIndexOfTargetWorldPlayIndexList)
                    val _tmpsourceTextHighlightList: String
                    _tmpsourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                    val _tmptargetTextHighlightList: String
                    _tmptargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                    val _tmpasrMode: Int?
                    if (_stmt.isNull(_columnIndexOfAsrMode)) {
                        _tmpasrMode = null
                    } else {
                        // toInt keeps the low 32 bits of the stored Long. A value inside Int
                        // range, such as 3, reads back unchanged.
                        _tmpasrMode = _stmt.getLong(_columnIndexOfAsrMode).toInt()
                    }
                    val _tmpversionName: String?
                    if (_stmt.isNull(_columnIndexOfVersionName)) {
                        _tmpversionName = null
                    } else {
                        _tmpversionName = _stmt.getText(_columnIndexOfVersionName)
                    }
                    val _tmpuid: Long?
                    if (_stmt.isNull(_columnIndexOfUid)) {
                        _tmpuid = null
                    } else {
                        _tmpuid = _stmt.getLong(_columnIndexOfUid)
                    }
                    val _tmptaskId: String?
                    if (_stmt.isNull(_columnIndexOfTaskId)) {
                        _tmptaskId = null
                    } else {
                        _tmptaskId = _stmt.getText(_columnIndexOfTaskId)
                    }
                    val _tmpspeakerOriginId: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerOriginId)) {
                        _tmpspeakerOriginId = null
                    } else {
                        _tmpspeakerOriginId = _stmt.getText(_columnIndexOfSpeakerOriginId)
                    }
                    val _tmpspeakerOriginName: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerOriginName)) {
                        _tmpspeakerOriginName = null
                    } else {
                        _tmpspeakerOriginName = _stmt.getText(_columnIndexOfSpeakerOriginName)
                    }
                    val _tmpspeakerOriginAbbr: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerOriginAbbr)) {
                        _tmpspeakerOriginAbbr = null
                    } else {
                        _tmpspeakerOriginAbbr = _stmt.getText(_columnIndexOfSpeakerOriginAbbr)
                    }
                    val _tmpspeakerOriginColor: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerOriginColor)) {
                        _tmpspeakerOriginColor = null
                    } else {
                        _tmpspeakerOriginColor = _stmt.getText(_columnIndexOfSpeakerOriginColor)
                    }
                    val _tmpspeakerId: Int?
                    if (_stmt.isNull(_columnIndexOfSpeakerId)) {
                        _tmpspeakerId = null
                    } else {
                        _tmpspeakerId = _stmt.getLong(_columnIndexOfSpeakerId).toInt()
                    }
                    val _tmpspeakerName: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerName)) {
                        _tmpspeakerName = null
                    } else {
                        _tmpspeakerName = _stmt.getText(_columnIndexOfSpeakerName)
                    }
                    val _tmpspeakerAbbr: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerAbbr)) {
                        _tmpspeakerAbbr = null
                    } else {
                        _tmpspeakerAbbr = _stmt.getText(_columnIndexOfSpeakerAbbr)
                    }
                    val _tmpspeakerColor: String?
                    if (_stmt.isNull(_columnIndexOfSpeakerColor)) {
                        _tmpspeakerColor = null
                    } else {
                        _tmpspeakerColor = _stmt.getText(_columnIndexOfSpeakerColor)
                    }
                    val _tmpsummary: String?
                    if (_stmt.isNull(_columnIndexOfSummary)) {
                        _tmpsummary = null
                    } else {
                        _tmpsummary = _stmt.getText(_columnIndexOfSummary)
                    }
                    val _tmprole: Int
                    // role, like source and the timestamps, is read without an isNull test,
                    // because the entity property is non-null.
                    _tmprole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpduration: Long?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpduration = null
                    } else {
                        _tmpduration = _stmt.getLong(_columnIndexOfDuration)
                    }
                    val _tmpcreateTime: Long
                    _tmpcreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpupdateTime: Long
                    _tmpupdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpuploadTime: Long
                    _tmpuploadTime = _stmt.getLong(_columnIndexOfUploadTime)
                    val _tmpfromServerTime: Long
                    _tmpfromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
                    val _tmpsource: Int
                    _tmpsource = _stmt.getLong(_columnIndexOfSource).toInt()
                    val _tmpaudioSourceLeftRight: Int?
                    if (_stmt.isNull(_columnIndexOfAudioSourceLeftRight)) {
                        _tmpaudioSourceLeftRight = null
                    } else {
                        _tmpaudioSourceLeftRight = _stmt.getLong(_columnIndexOfAudioSourceLeftRight).toInt()
                    }
                    // The constructor is called by position, so these 35 arguments must follow
                    // TranscribeHistory's constructor parameter order exactly. Two swapped
                    // arguments of the same type would still compile but would exchange the two
                    // values.
                    _item = TranscribeHistory(_tmpid,_tmpkey,_tmppartyHead,_tmppartyId,_tmpparentId,_tmpsourceText,_tmptargetText,_tmpsourceLanguage,_tmptargetLanguage,_tmpneedTranslate,_tmpsourceWorldPlayIndexList,_tmptargetWorldPlayIndexList,_tmpsourceTextHighlightList,_tmptargetTextHighlightList,_tmpasrMode,_tmpversionName,_tmpuid,_tmptaskId,_tmpspeakerOriginId,_tmpspeakerOriginName,_tmpspeakerOriginAbbr,_tmpspeakerOriginColor,_tmpspeakerId,_tmpspeakerName,_tmpspeakerAbbr,_tmpspeakerColor,_tmpsummary,_tmprole,_tmpduration,_tmpcreateTime,_tmpupdateTime,_tmpuploadTime,_tmpfromServerTime,_tmpsource,_tmpaudioSourceLeftRight)
                    _result.add(_item)
                }
                // The list is the value of the use block, and so of performBlocking. It is empty
                // when nothing matched.
                _result
            }
        }
    }

    /**
     * Rewrites every column of the row matching history's id, inside a write transaction. handle
     * returns how many rows changed, but that count is dropped, so a history whose id has no row
     * is ignored without error.
     */
    public override fun update(history: TranscribeHistory): Unit {
        return performBlocking(database, false, true) { _connection: SQLiteConnection ->
            updateAdapter.handle(_connection, history)
        }
    }

    /**
     * Inserts one entity in its own write transaction, through the same adapter as insertAll. A
     * constraint violation surfaces as an exception, and the new row id is not returned to the
     * caller.
     */
    public override fun insert(dictionaryCollect: TranscribeHistory): Unit {
        return performBlocking(database, false, true) { _connection: SQLiteConnection ->
            insertAdapter.insert(_connection, dictionaryCollect)
        }
    }

    /**
     * Sets uid on every row whose id is in ids, in one statement inside a write transaction. The
     * SQL is built on each call because the number of placeholders in the IN list depends on the
     * list's size.
     */
    public override suspend fun updateUid(ids: List<Long>, uid: Long): Unit = performSuspending(database, false, true) { _connection: SQLiteConnection ->
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE transcribe_history SET uid = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" WHERE id IN (")
        // With ids [5, 9] the size is 2, appendPlaceholders writes ?,? and the statement becomes
        // UPDATE transcribe_history SET uid = ? WHERE id IN (?,?). An empty list leaves IN ()
        // empty, which SQLite accepts and which matches no row. A very long list can exceed
        // SQLite's limit on host parameters, and prepare then fails.
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The statement is prepared only after the SQL is complete, because the number of
        // placeholders is fixed at prepare time.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // uid goes into slot 1 because its placeholder comes before the IN list in the SQL.
            _stmt.bindLong(_argIndex, uid)
            // The ids then fill slots 2 onward in list order: for [5, 9], slot 2 is 5 and slot 3
            // is 9. A duplicate id only repeats a value in the IN list, and that row is updated
            // once.
            _argIndex = 2
            for (_item: Long in ids) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            // One step executes the UPDATE. The number of changed rows is not read, so ids that
            // have no row are passed over without error.
            _stmt.step()
        }
    }

    /**
     * Deletes the row with dictionaryCollect's id inside a write transaction. handle's changed-row
     * count is dropped, so deleting a row that is already gone is not an error.
     */
    public override fun delete(dictionaryCollect: TranscribeHistory): Unit {
        return performBlocking(database, false, true) { _connection: SQLiteConnection ->
            deleteAdapter.handle(_connection, dictionaryCollect)
        }
    }

    /**
     * Rewrites updateTime and the two highlight columns on every row whose key matches, then
     * returns how many rows changed: 0 means no row has that key, and 2 means two rows shared it.
     * The new updateTime makes those rows pending again wherever it exceeds their uploadTime.
     */
    public override fun updateHighlights(
        key: Long,
        sourceTextHighlightList: String,
        targetTextHighlightList: String,
        updateTime: Long,
    ): Int = performBlocking(database, false, true) { _connection: SQLiteConnection ->
        val _sql: String = "update transcribe_history set `updateTime`=?, `sourceTextHighlightList`=?,`targetTextHighlightList`=? WHERE `key`=?"
        // The statement is prepared, bound, stepped and closed within this block, and the change
        // count is read before the block returns.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // Slot numbers follow the order of placeholders in the SQL, not the order of the
            // method's parameters. updateTime is first in the SET list, so it takes slot 1 even
            // though key comes first in the signature.
            _stmt.bindLong(_argIndex, updateTime)
            _argIndex = 2
            _stmt.bindText(_argIndex, sourceTextHighlightList)
            _argIndex = 3
            _stmt.bindText(_argIndex, targetTextHighlightList)
            _argIndex = 4
            // key fills the WHERE placeholder, the fourth and last one in the statement.
            _stmt.bindLong(_argIndex, key)
            _stmt.step()
            // Read right after step on the same connection, this is the number of rows the UPDATE
            // just changed, and it becomes the method's Int result.
            getTotalChangedRows(_connection)
        }
    }

    /**
     * Returns every row whose key column equals key, which may be more than one, as a new list. No
     * match gives an empty list. It runs on the calling thread with a read-only connection.
     */
    public override fun getByKey(key: Long): List<TranscribeHistory> = performBlocking(database, true, false) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT * FROM transcribe_history WHERE `key`=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, key)
            // Positions are looked up once before stepping. Because the query is SELECT *, an
            // extra column in the table does not disturb these lookups, while a renamed or missing
            // one makes getColumnIndexOrThrow throw.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
            val _columnIndexOfPartyHead: Int = getColumnIndexOrThrow(_stmt, "partyHead")
            val _columnIndexOfPartyId: Int = getColumnIndexOrThrow(_stmt, "partyId")
            val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
            val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
            val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
            val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
            val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
            val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
            val _columnIndexOfSourceWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "sourceWorldPlayIndexList")
            val _columnIndexOfTargetWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "targetWorldPlayIndexList")
            val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
            val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
            val _columnIndexOfAsrMode: Int = getColumnIndexOrThrow(_stmt, "asr_mode")
            val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
            val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfSpeakerOriginId: Int = getColumnIndexOrThrow(_stmt, "speakerOriginId")
            val _columnIndexOfSpeakerOriginName: Int = getColumnIndexOrThrow(_stmt, "speakerOriginName")
            val _columnIndexOfSpeakerOriginAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerOriginAbbr")
            val _columnIndexOfSpeakerOriginColor: Int = getColumnIndexOrThrow(_stmt, "speakerOriginColor")
            val _columnIndexOfSpeakerId: Int = getColumnIndexOrThrow(_stmt, "speakerId")
            val _columnIndexOfSpeakerName: Int = getColumnIndexOrThrow(_stmt, "speakerName")
            val _columnIndexOfSpeakerAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerAbbr")
            val _columnIndexOfSpeakerColor: Int = getColumnIndexOrThrow(_stmt, "speakerColor")
            val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
            val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAudioSourceLeftRight: Int = getColumnIndexOrThrow(_stmt, "audioSourceLeftRight")
            // A new list per call collects the decoded rows.
            val _result: MutableList<TranscribeHistory> = mutableListOf<TranscribeHistory>()
            // Each step moves to the next matching row, and a row is decoded only while step
            // reports one.
            while (_stmt.step()) {
                val _item: TranscribeHistory
                val _tmpid: Long
                _tmpid = _stmt.getLong(_columnIndexOfId)
                val _tmpkey: Long
                _tmpkey = _stmt.getLong(_columnIndexOfKey)
                val _tmppartyHead: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfPartyHead).toInt()
                // Any nonzero value means true, as in every reader here: a stored 1 gives true and
                // 0 gives false.
                _tmppartyHead = _tmp != 0
                val _tmppartyId: Long
                _tmppartyId = _stmt.getLong(_columnIndexOfPartyId)
                val _tmpparentId: String
                _tmpparentId = _stmt.getText(_columnIndexOfParentId)
                val _tmpsourceText: String?
                if (_stmt.isNull(_columnIndexOfSourceText)) {
                    _tmpsourceText = null
                } else {
                    _tmpsourceText = _stmt.getText(_columnIndexOfSourceText)
                }
                val _tmptargetText: String?
                if (_stmt.isNull(_columnIndexOfTargetText)) {
                    _tmptargetText = null
                } else {
                    _tmptargetText = _stmt.getText(_columnIndexOfTargetText)
                }
                val _tmpsourceLanguage: String?
                if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
                    _tmpsourceLanguage = null
                } else {
                    _tmpsourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
                }
                val _tmptargetLanguage: String?
                if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                    _tmptargetLanguage = null
                } else {
                    _tmptargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                }
                val _tmpneedTranslate: Boolean?
                val _tmp_1: Int?
                if (_stmt.isNull(_columnIndexOfNeedTranslate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
                }
                // needTranslate keeps its null state through the read: NULL gives null, never
                // false.
                _tmpneedTranslate = _tmp_1?.let { _tmp_2 -> _tmp_2 != 0 }
                val _tmpsourceWorldPlayIndexList: String
                _tmpsourceWorldPlayIndexList = _stmt.getText(_columnIndexOfSourceWorldPlayIndexList)
                val _tmptargetWorldPlayIndexList: String
                _tmptargetWorldPlayIndexList = _stmt.getText(_columnIndexOfTargetWorldPlayIndexList)
                val _tmpsourceTextHighlightList: String
                _tmpsourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                val _tmptargetTextHighlightList: String
                _tmptargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                val _tmpasrMode: Int?
                if (_stmt.isNull(_columnIndexOfAsrMode)) {
                    _tmpasrMode = null
                } else {
                    _tmpasrMode = _stmt.getLong(_columnIndexOfAsrMode).toInt()
                }
                val _tmpversionName: String?
                if (_stmt.isNull(_columnIndexOfVersionName)) {
                    _tmpversionName = null
                } else {
                    _tmpversionName = _stmt.getText(_columnIndexOfVersionName)
                }
                val _tmpuid: Long?
                if (_stmt.isNull(_columnIndexOfUid)) {
                    _tmpuid = null
                } else {
                    _tmpuid = _stmt.getLong(_columnIndexOfUid)
                }
                val _tmptaskId: String?
                if (_stmt.isNull(_columnIndexOfTaskId)) {
                    _tmptaskId = null
                } else {
                    _tmptaskId = _stmt.getText(_columnIndexOfTaskId)
                }
                val _tmpspeakerOriginId: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginId)) {
                    _tmpspeakerOriginId = null
                } else {
                    _tmpspeakerOriginId = _stmt.getText(_columnIndexOfSpeakerOriginId)
                }
                val _tmpspeakerOriginName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginName)) {
                    _tmpspeakerOriginName = null
                } else {
                    _tmpspeakerOriginName = _stmt.getText(_columnIndexOfSpeakerOriginName)
                }
                val _tmpspeakerOriginAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginAbbr)) {
                    _tmpspeakerOriginAbbr = null
                } else {
                    _tmpspeakerOriginAbbr = _stmt.getText(_columnIndexOfSpeakerOriginAbbr)
                }
                val _tmpspeakerOriginColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginColor)) {
                    _tmpspeakerOriginColor = null
                } else {
                    _tmpspeakerOriginColor = _stmt.getText(_columnIndexOfSpeakerOriginColor)
                }
                val _tmpspeakerId: Int?
                if (_stmt.isNull(_columnIndexOfSpeakerId)) {
                    _tmpspeakerId = null
                } else {
                    _tmpspeakerId = _stmt.getLong(_columnIndexOfSpeakerId).toInt()
                }
                val _tmpspeakerName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerName)) {
                    _tmpspeakerName = null
                } else {
                    _tmpspeakerName = _stmt.getText(_columnIndexOfSpeakerName)
                }
                val _tmpspeakerAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerAbbr)) {
                    _tmpspeakerAbbr = null
                } else {
                    _tmpspeakerAbbr = _stmt.getText(_columnIndexOfSpeakerAbbr)
                }
                val _tmpspeakerColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerColor)) {
                    _tmpspeakerColor = null
                } else {
                    _tmpspeakerColor = _stmt.getText(_columnIndexOfSpeakerColor)
                }
                val _tmpsummary: String?
                if (_stmt.isNull(_columnIndexOfSummary)) {
                    _tmpsummary = null
                } else {
                    _tmpsummary = _stmt.getText(_columnIndexOfSummary)
                }
                val _tmprole: Int
                _tmprole = _stmt.getLong(_columnIndexOfRole).toInt()
                val _tmpduration: Long?
                if (_stmt.isNull(_columnIndexOfDuration)) {
                    _tmpduration = null
                } else {
                    _tmpduration = _stmt.getLong(_columnIndexOfDuration)
                }
                val _tmpcreateTime: Long
                _tmpcreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpupdateTime: Long
                _tmpupdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpuploadTime: Long
                _tmpuploadTime = _stmt.getLong(_columnIndexOfUploadTime)
                val _tmpfromServerTime: Long
                _tmpfromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
                val _tmpsource: Int
                _tmpsource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpaudioSourceLeftRight: Int?
                if (_stmt.isNull(_columnIndexOfAudioSourceLeftRight)) {
                    _tmpaudioSourceLeftRight = null
                } else {
                    _tmpaudioSourceLeftRight = _stmt.getLong(_columnIndexOfAudioSourceLeftRight).toInt()
                }
                // This is the same positional constructor call as in the other readers, and all of
                // them must match the entity's parameter order.
                _item = TranscribeHistory(_tmpid,_tmpkey,_tmppartyHead,_tmppartyId,_tmpparentId,_tmpsourceText,_tmptargetText,_tmpsourceLanguage,_tmptargetLanguage,_tmpneedTranslate,_tmpsourceWorldPlayIndexList,_tmptargetWorldPlayIndexList,_tmpsourceTextHighlightList,_tmptargetTextHighlightList,_tmpasrMode,_tmpversionName,_tmpuid,_tmptaskId,_tmpspeakerOriginId,_tmpspeakerOriginName,_tmpspeakerOriginAbbr,_tmpspeakerOriginColor,_tmpspeakerId,_tmpspeakerName,_tmpspeakerAbbr,_tmpspeakerColor,_tmpsummary,_tmprole,_tmpduration,_tmpcreateTime,_tmpupdateTime,_tmpuploadTime,_tmpfromServerTime,_tmpsource,_tmpaudioSourceLeftRight)
                _result.add(_item)
            }
            // The collected list, empty when key matched nothing, is the method's result.
            _result
        }
    }

    /**
     * Returns one page of the rows with this parentId: at most limit rows, after skipping offset
     * of them. With limit 20 and offset 40, a parentId with 50 rows yields 10 rows, and one with
     * 30 rows yields none. The query has no ORDER BY, so which rows land on which page follows the
     * order in which SQLite scans them.
     */
    public override fun getPageByParentId(
        parentId: String,
        limit: Int,
        offset: Int,
    ): List<TranscribeHistory> = performBlocking(database, true, false) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT * FROM transcribe_history WHERE `parentId`=? LIMIT? OFFSET?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, parentId)
            _argIndex = 2
            // limit is widened to Long for binding. SQLite treats a negative limit as no upper
            // bound, and a limit of 0 yields an empty page.
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 3
            // offset fills the third slot and counts the matching rows skipped before the page
            // starts, so 0 starts at the first row.
            _stmt.bindLong(_argIndex, offset.toLong())
            // Column positions are resolved once for the page and reused for every row in it.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
            val _columnIndexOfPartyHead: Int = getColumnIndexOrThrow(_stmt, "partyHead")
            val _columnIndexOfPartyId: Int = getColumnIndexOrThrow(_stmt, "partyId")
            val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
            val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
            val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
            val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
            val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
            val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
            val _columnIndexOfSourceWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "sourceWorldPlayIndexList")
            val _columnIndexOfTargetWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "targetWorldPlayIndexList")
            val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
            val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
            val _columnIndexOfAsrMode: Int = getColumnIndexOrThrow(_stmt, "asr_mode")
            val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
            val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfSpeakerOriginId: Int = getColumnIndexOrThrow(_stmt, "speakerOriginId")
            val _columnIndexOfSpeakerOriginName: Int = getColumnIndexOrThrow(_stmt, "speakerOriginName")
            val _columnIndexOfSpeakerOriginAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerOriginAbbr")
            val _columnIndexOfSpeakerOriginColor: Int = getColumnIndexOrThrow(_stmt, "speakerOriginColor")
            val _columnIndexOfSpeakerId: Int = getColumnIndexOrThrow(_stmt, "speakerId")
            val _columnIndexOfSpeakerName: Int = getColumnIndexOrThrow(_stmt, "speakerName")
            val _columnIndexOfSpeakerAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerAbbr")
            val _columnIndexOfSpeakerColor: Int = getColumnIndexOrThrow(_stmt, "speakerColor")
            val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
            val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAudioSourceLeftRight: Int = getColumnIndexOrThrow(_stmt, "audioSourceLeftRight")
            val _result: MutableList<TranscribeHistory> = mutableListOf<TranscribeHistory>()
            // The loop runs at most limit times, because SQLite stops yielding rows once the page
            // is full.
            while (_stmt.step()) {
                val _item: TranscribeHistory
                val _tmpid: Long
                _tmpid = _stmt.getLong(_columnIndexOfId)
                val _tmpkey: Long
                _tmpkey = _stmt.getLong(_columnIndexOfKey)
                val _tmppartyHead: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfPartyHead).toInt()
                _tmppartyHead = _tmp != 0
                val _tmppartyId: Long
                _tmppartyId = _stmt.getLong(_columnIndexOfPartyId)
                val _tmpparentId: String
                _tmpparentId = _stmt.getText(_columnIndexOfParentId)
                val _tmpsourceText: String?
                if (_stmt.isNull(_columnIndexOfSourceText)) {
                    _tmpsourceText = null
                } else {
                    _tmpsourceText = _stmt.getText(_columnIndexOfSourceText)
                }
                val _tmptargetText: String?
                if (_stmt.isNull(_columnIndexOfTargetText)) {
                    _tmptargetText = null
                } else {
                    _tmptargetText = _stmt.getText(_columnIndexOfTargetText)
                }
                val _tmpsourceLanguage: String?
                if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
                    _tmpsourceLanguage = null
                } else {
                    _tmpsourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
                }
                val _tmptargetLanguage: String?
                if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                    _tmptargetLanguage = null
                } else {
                    _tmptargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                }
                val _tmpneedTranslate: Boolean?
                val _tmp_1: Int?
                if (_stmt.isNull(_columnIndexOfNeedTranslate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
                }
                _tmpneedTranslate = _tmp_1?.let { _tmp_2 -> _tmp_2 != 0 }
                val _tmpsourceWorldPlayIndexList: String
                _tmpsourceWorldPlayIndexList = _stmt.getText(_columnIndexOfSourceWorldPlayIndexList)
                val _tmptargetWorldPlayIndexList: String
                _tmptargetWorldPlayIndexList = _stmt.getText(_columnIndexOfTargetWorldPlayIndexList)
                val _tmpsourceTextHighlightList: String
                _tmpsourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                val _tmptargetTextHighlightList: String
                _tmptargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                val _tmpasrMode: Int?
                if (_stmt.isNull(_columnIndexOfAsrMode)) {
                    _tmpasrMode = null
                } else {
                    _tmpasrMode = _stmt.getLong(_columnIndexOfAsrMode).toInt()
                }
                val _tmpversionName: String?
                if (_stmt.isNull(_columnIndexOfVersionName)) {
                    _tmpversionName = null
                } else {
                    _tmpversionName = _stmt.getText(_columnIndexOfVersionName)
                }
                val _tmpuid: Long?
                if (_stmt.isNull(_columnIndexOfUid)) {
                    _tmpuid = null
                } else {
                    _tmpuid = _stmt.getLong(_columnIndexOfUid)
                }
                val _tmptaskId: String?
                if (_stmt.isNull(_columnIndexOfTaskId)) {
                    _tmptaskId = null
                } else {
                    _tmptaskId = _stmt.getText(_columnIndexOfTaskId)
                }
                val _tmpspeakerOriginId: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginId)) {
                    _tmpspeakerOriginId = null
                } else {
                    _tmpspeakerOriginId = _stmt.getText(_columnIndexOfSpeakerOriginId)
                }
                val _tmpspeakerOriginName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginName)) {
                    _tmpspeakerOriginName = null
                } else {
                    _tmpspeakerOriginName = _stmt.getText(_columnIndexOfSpeakerOriginName)
                }
                val _tmpspeakerOriginAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginAbbr)) {
                    _tmpspeakerOriginAbbr = null
                } else {
                    _tmpspeakerOriginAbbr = _stmt.getText(_columnIndexOfSpeakerOriginAbbr)
                }
                val _tmpspeakerOriginColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginColor)) {
                    _tmpspeakerOriginColor = null
                } else {
                    _tmpspeakerOriginColor = _stmt.getText(_columnIndexOfSpeakerOriginColor)
                }
                val _tmpspeakerId: Int?
                if (_stmt.isNull(_columnIndexOfSpeakerId)) {
                    _tmpspeakerId = null
                } else {
                    _tmpspeakerId = _stmt.getLong(_columnIndexOfSpeakerId).toInt()
                }
                val _tmpspeakerName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerName)) {
                    _tmpspeakerName = null
                } else {
                    _tmpspeakerName = _stmt.getText(_columnIndexOfSpeakerName)
                }
                val _tmpspeakerAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerAbbr)) {
                    _tmpspeakerAbbr = null
                } else {
                    _tmpspeakerAbbr = _stmt.getText(_columnIndexOfSpeakerAbbr)
                }
                val _tmpspeakerColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerColor)) {
                    _tmpspeakerColor = null
                } else {
                    _tmpspeakerColor = _stmt.getText(_columnIndexOfSpeakerColor)
                }
                val _tmpsummary: String?
                if (_stmt.isNull(_columnIndexOfSummary)) {
                    _tmpsummary = null
                } else {
                    _tmpsummary = _stmt.getText(_columnIndexOfSummary)
                }
                val _tmprole: Int
                _tmprole = _stmt.getLong(_columnIndexOfRole).toInt()
                val _tmpduration: Long?
                if (_stmt.isNull(_columnIndexOfDuration)) {
                    _tmpduration = null
                } else {
                    _tmpduration = _stmt.getLong(_columnIndexOfDuration)
                }
                val _tmpcreateTime: Long
                _tmpcreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpupdateTime: Long
                _tmpupdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpuploadTime: Long
                _tmpuploadTime = _stmt.getLong(_columnIndexOfUploadTime)
                val _tmpfromServerTime: Long
                _tmpfromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
                val _tmpsource: Int
                _tmpsource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpaudioSourceLeftRight: Int?
                if (_stmt.isNull(_columnIndexOfAudioSourceLeftRight)) {
                    _tmpaudioSourceLeftRight = null
                } else {
                    _tmpaudioSourceLeftRight = _stmt.getLong(_columnIndexOfAudioSourceLeftRight).toInt()
                }
                // Rebuilds the entity in the same constructor order as every other reader.
                _item = TranscribeHistory(_tmpid,_tmpkey,_tmppartyHead,_tmppartyId,_tmpparentId,_tmpsourceText,_tmptargetText,_tmpsourceLanguage,_tmptargetLanguage,_tmpneedTranslate,_tmpsourceWorldPlayIndexList,_tmptargetWorldPlayIndexList,_tmpsourceTextHighlightList,_tmptargetTextHighlightList,_tmpasrMode,_tmpversionName,_tmpuid,_tmptaskId,_tmpspeakerOriginId,_tmpspeakerOriginName,_tmpspeakerOriginAbbr,_tmpspeakerOriginColor,_tmpspeakerId,_tmpspeakerName,_tmpspeakerAbbr,_tmpspeakerColor,_tmpsummary,_tmprole,_tmpduration,_tmpcreateTime,_tmpupdateTime,_tmpuploadTime,_tmpfromServerTime,_tmpsource,_tmpaudioSourceLeftRight)
                _result.add(_item)
            }
            // The page list becomes the return value. It is empty when offset reaches past the
            // last match.
            _result
        }
    }

    /**
     * Returns up to limit rows for the given uid and asrMode whose updateTime is greater than
     * uploadTime and whose id is at least minId. A row with updateTime 300 and uploadTime 250
     * matches, and once updateUploadTime sets its uploadTime to 300 it no longer does. Rows whose
     * uid or asr_mode is NULL never match, because a comparison with NULL is not true.
     */
    public override suspend fun getPendingByUid(
        uid: Long,
        limit: Int,
        minId: Long,
        asrMode: Int,
    ): List<TranscribeHistory> = performSuspending(database, true, false) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT * FROM transcribe_history WHERE updateTime > uploadTime and  uid = ? and  asr_mode = ? and id >= ? LIMIT ?"
        // The statement is prepared and closed within this block, which runs on a read-only
        // connection without a transaction.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // Slots follow the SQL, not the signature: uid is slot 1, asrMode slot 2, minId slot 3
            // and limit slot 4, even though the signature lists uid, limit, minId, asrMode. Two
            // swapped bind calls would still compile but would query with the wrong values.
            _stmt.bindLong(_argIndex, uid)
            _argIndex = 2
            // asrMode is an Int widened to Long and compared with asr_mode.
            _stmt.bindLong(_argIndex, asrMode.toLong())
            _argIndex = 3
            // minId is an inclusive lower bound: with minId 100, a row with id 100 is included.
            _stmt.bindLong(_argIndex, minId)
            _argIndex = 4
            // limit caps the row count. 0 returns an empty list, and a negative value lets SQLite
            // return every match.
            _stmt.bindLong(_argIndex, limit.toLong())
            // Column positions are looked up once by name, and a missing column throws before any
            // row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
            val _columnIndexOfPartyHead: Int = getColumnIndexOrThrow(_stmt, "partyHead")
            val _columnIndexOfPartyId: Int = getColumnIndexOrThrow(_stmt, "partyId")
            val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
            val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
            val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
            val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
            val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
            val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
            val _columnIndexOfSourceWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "sourceWorldPlayIndexList")
            val _columnIndexOfTargetWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "targetWorldPlayIndexList")
            val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
            val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
            val _columnIndexOfAsrMode: Int = getColumnIndexOrThrow(_stmt, "asr_mode")
            val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
            val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfSpeakerOriginId: Int = getColumnIndexOrThrow(_stmt, "speakerOriginId")
            val _columnIndexOfSpeakerOriginName: Int = getColumnIndexOrThrow(_stmt, "speakerOriginName")
            val _columnIndexOfSpeakerOriginAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerOriginAbbr")
            val _columnIndexOfSpeakerOriginColor: Int = getColumnIndexOrThrow(_stmt, "speakerOriginColor")
            val _columnIndexOfSpeakerId: Int = getColumnIndexOrThrow(_stmt, "speakerId")
            val _columnIndexOfSpeakerName: Int = getColumnIndexOrThrow(_stmt, "speakerName")
            val _columnIndexOfSpeakerAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerAbbr")
            val _columnIndexOfSpeakerColor: Int = getColumnIndexOrThrow(_stmt, "speakerColor")
            val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
            val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAudioSourceLeftRight: Int = getColumnIndexOrThrow(_stmt, "audioSourceLeftRight")
            val _result: MutableList<TranscribeHistory> = mutableListOf<TranscribeHistory>()
            // One pass per pending row, at most limit of them.
            while (_stmt.step()) {
                val _item: TranscribeHistory
                val _tmpid: Long
                _tmpid = _stmt.getLong(_columnIndexOfId)
                val _tmpkey: Long
                _tmpkey = _stmt.getLong(_columnIndexOfKey)
                val _tmppartyHead: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfPartyHead).toInt()
                _tmppartyHead = _tmp != 0
                val _tmppartyId: Long
                _tmppartyId = _stmt.getLong(_columnIndexOfPartyId)
                val _tmpparentId: String
                _tmpparentId = _stmt.getText(_columnIndexOfParentId)
                val _tmpsourceText: String?
                if (_stmt.isNull(_columnIndexOfSourceText)) {
                    _tmpsourceText = null
                } else {
                    _tmpsourceText = _stmt.getText(_columnIndexOfSourceText)
                }
                val _tmptargetText: String?
                if (_stmt.isNull(_columnIndexOfTargetText)) {
                    _tmptargetText = null
                } else {
                    _tmptargetText = _stmt.getText(_columnIndexOfTargetText)
                }
                val _tmpsourceLanguage: String?
                if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
                    _tmpsourceLanguage = null
                } else {
                    _tmpsourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
                }
                val _tmptargetLanguage: String?
                if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                    _tmptargetLanguage = null
                } else {
                    _tmptargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                }
                val _tmpneedTranslate: Boolean?
                val _tmp_1: Int?
                if (_stmt.isNull(_columnIndexOfNeedTranslate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
                }
                // As in every reader, NULL stays null, 0 becomes false and any other number
                // becomes true.
                _tmpneedTranslate = _tmp_1?.let { _tmp_2 -> _tmp_2 != 0 }
                val _tmpsourceWorldPlayIndexList: String
                _tmpsourceWorldPlayIndexList = _stmt.getText(_columnIndexOfSourceWorldPlayIndexList)
                val _tmptargetWorldPlayIndexList: String
                _tmptargetWorldPlayIndexList = _stmt.getText(_columnIndexOfTargetWorldPlayIndexList)
                val _tmpsourceTextHighlightList: String
                _tmpsourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                val _tmptargetTextHighlightList: String
                _tmptargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                val _tmpasrMode: Int?
                if (_stmt.isNull(_columnIndexOfAsrMode)) {
                    _tmpasrMode = null
                } else {
                    _tmpasrMode = _stmt.getLong(_columnIndexOfAsrMode).toInt()
                }
                val _tmpversionName: String?
                if (_stmt.isNull(_columnIndexOfVersionName)) {
                    _tmpversionName = null
                } else {
                    _tmpversionName = _stmt.getText(_columnIndexOfVersionName)
                }
                val _tmpuid: Long?
                if (_stmt.isNull(_columnIndexOfUid)) {
                    _tmpuid = null
                } else {
                    _tmpuid = _stmt.getLong(_columnIndexOfUid)
                }
                val _tmptaskId: String?
                if (_stmt.isNull(_columnIndexOfTaskId)) {
                    _tmptaskId = null
                } else {
                    _tmptaskId = _stmt.getText(_columnIndexOfTaskId)
                }
                val _tmpspeakerOriginId: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginId)) {
                    _tmpspeakerOriginId = null
                } else {
                    _tmpspeakerOriginId = _stmt.getText(_columnIndexOfSpeakerOriginId)
                }
                val _tmpspeakerOriginName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginName)) {
                    _tmpspeakerOriginName = null
                } else {
                    _tmpspeakerOriginName = _stmt.getText(_columnIndexOfSpeakerOriginName)
                }
                val _tmpspeakerOriginAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginAbbr)) {
                    _tmpspeakerOriginAbbr = null
                } else {
                    _tmpspeakerOriginAbbr = _stmt.getText(_columnIndexOfSpeakerOriginAbbr)
                }
                val _tmpspeakerOriginColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginColor)) {
                    _tmpspeakerOriginColor = null
                } else {
                    _tmpspeakerOriginColor = _stmt.getText(_columnIndexOfSpeakerOriginColor)
                }
                val _tmpspeakerId: Int?
                if (_stmt.isNull(_columnIndexOfSpeakerId)) {
                    _tmpspeakerId = null
                } else {
                    _tmpspeakerId = _stmt.getLong(_columnIndexOfSpeakerId).toInt()
                }
                val _tmpspeakerName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerName)) {
                    _tmpspeakerName = null
                } else {
                    _tmpspeakerName = _stmt.getText(_columnIndexOfSpeakerName)
                }
                val _tmpspeakerAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerAbbr)) {
                    _tmpspeakerAbbr = null
                } else {
                    _tmpspeakerAbbr = _stmt.getText(_columnIndexOfSpeakerAbbr)
                }
                val _tmpspeakerColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerColor)) {
                    _tmpspeakerColor = null
                } else {
                    _tmpspeakerColor = _stmt.getText(_columnIndexOfSpeakerColor)
                }
                val _tmpsummary: String?
                if (_stmt.isNull(_columnIndexOfSummary)) {
                    _tmpsummary = null
                } else {
                    _tmpsummary = _stmt.getText(_columnIndexOfSummary)
                }
                val _tmprole: Int
                _tmprole = _stmt.getLong(_columnIndexOfRole).toInt()
                val _tmpduration: Long?
                if (_stmt.isNull(_columnIndexOfDuration)) {
                    _tmpduration = null
                } else {
                    _tmpduration = _stmt.getLong(_columnIndexOfDuration)
                }
                val _tmpcreateTime: Long
                _tmpcreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpupdateTime: Long
                _tmpupdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpuploadTime: Long
                _tmpuploadTime = _stmt.getLong(_columnIndexOfUploadTime)
                val _tmpfromServerTime: Long
                _tmpfromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
                val _tmpsource: Int
                _tmpsource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpaudioSourceLeftRight: Int?
                if (_stmt.isNull(_columnIndexOfAudioSourceLeftRight)) {
                    _tmpaudioSourceLeftRight = null
                } else {
                    _tmpaudioSourceLeftRight = _stmt.getLong(_columnIndexOfAudioSourceLeftRight).toInt()
                }
                // The entity is rebuilt positionally, in the same order as the other readers use.
                _item = TranscribeHistory(_tmpid,_tmpkey,_tmppartyHead,_tmppartyId,_tmpparentId,_tmpsourceText,_tmptargetText,_tmpsourceLanguage,_tmptargetLanguage,_tmpneedTranslate,_tmpsourceWorldPlayIndexList,_tmptargetWorldPlayIndexList,_tmpsourceTextHighlightList,_tmptargetTextHighlightList,_tmpasrMode,_tmpversionName,_tmpuid,_tmptaskId,_tmpspeakerOriginId,_tmpspeakerOriginName,_tmpspeakerOriginAbbr,_tmpspeakerOriginColor,_tmpspeakerId,_tmpspeakerName,_tmpspeakerAbbr,_tmpspeakerColor,_tmpsummary,_tmprole,_tmpduration,_tmpcreateTime,_tmpupdateTime,_tmpuploadTime,_tmpfromServerTime,_tmpsource,_tmpaudioSourceLeftRight)
                _result.add(_item)
            }
            // The list of pending rows is returned. It is empty when none qualify.
            _result
        }
    }

    /**
     * Applies the same pending filter as getPendingByUid, narrowed to one parentId. A row must
     * have updateTime above uploadTime, the given parentId, uid and asr_mode, and an id of at
     * least minId, and at most limit rows are returned. Rows with a NULL uid or asr_mode never
     * match.
     */
    public override suspend fun getPendingByParentId(
        uid: Long,
        parentId: String,
        limit: Int,
        minId: Long,
        asrMode: Int,
    ): List<TranscribeHistory> = performSuspending(database, true, false) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT * FROM transcribe_history WHERE updateTime > uploadTime AND parentId = ? and uid = ? and asr_mode = ? and id >= ? LIMIT ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // Here parentId is the first placeholder, so it takes slot 1 and every later slot
            // shifts by one compared with getPendingByUid: uid 2, asrMode 3, minId 4, limit 5.
            _stmt.bindText(_argIndex, parentId)
            _argIndex = 2
            // uid is compared with =, so a NULL uid column never satisfies this slot.
            _stmt.bindLong(_argIndex, uid)
            _argIndex = 3
            _stmt.bindLong(_argIndex, asrMode.toLong())
            _argIndex = 4
            // minId is inclusive here too: a row whose id equals minId is returned.
            _stmt.bindLong(_argIndex, minId)
            _argIndex = 5
            // limit is the fifth and last slot. A negative value lets SQLite return every match.
            _stmt.bindLong(_argIndex, limit.toLong())
            // Column positions are resolved once before the loop, as in the other readers.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
            val _columnIndexOfPartyHead: Int = getColumnIndexOrThrow(_stmt, "partyHead")
            val _columnIndexOfPartyId: Int = getColumnIndexOrThrow(_stmt, "partyId")
            val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
            val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
            val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
            val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
            val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
            val _columnIndexOfNeedTranslate: Int = getColumnIndexOrThrow(_stmt, "needTranslate")
            val _columnIndexOfSourceWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "sourceWorldPlayIndexList")
            val _columnIndexOfTargetWorldPlayIndexList: Int = getColumnIndexOrThrow(_stmt, "targetWorldPlayIndexList")
            val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
            val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
            val _columnIndexOfAsrMode: Int = getColumnIndexOrThrow(_stmt, "asr_mode")
            val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "version_name")
            val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfSpeakerOriginId: Int = getColumnIndexOrThrow(_stmt, "speakerOriginId")
            val _columnIndexOfSpeakerOriginName: Int = getColumnIndexOrThrow(_stmt, "speakerOriginName")
            val _columnIndexOfSpeakerOriginAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerOriginAbbr")
            val _columnIndexOfSpeakerOriginColor: Int = getColumnIndexOrThrow(_stmt, "speakerOriginColor")
            val _columnIndexOfSpeakerId: Int = getColumnIndexOrThrow(_stmt, "speakerId")
            val _columnIndexOfSpeakerName: Int = getColumnIndexOrThrow(_stmt, "speakerName")
            val _columnIndexOfSpeakerAbbr: Int = getColumnIndexOrThrow(_stmt, "speakerAbbr")
            val _columnIndexOfSpeakerColor: Int = getColumnIndexOrThrow(_stmt, "speakerColor")
            val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfUploadTime: Int = getColumnIndexOrThrow(_stmt, "uploadTime")
            val _columnIndexOfFromServerTime: Int = getColumnIndexOrThrow(_stmt, "fromServerTime")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAudioSourceLeftRight: Int = getColumnIndexOrThrow(_stmt, "audioSourceLeftRight")
            val _result: MutableList<TranscribeHistory> = mutableListOf<TranscribeHistory>()
            // The loop body runs once per returned row.
            while (_stmt.step()) {
                val _item: TranscribeHistory
                val _tmpid: Long
                _tmpid = _stmt.getLong(_columnIndexOfId)
                val _tmpkey: Long
                _tmpkey = _stmt.getLong(_columnIndexOfKey)
                val _tmppartyHead: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfPartyHead).toInt()
                _tmppartyHead = _tmp != 0
                val _tmppartyId: Long
                _tmppartyId = _stmt.getLong(_columnIndexOfPartyId)
                val _tmpparentId: String
                _tmpparentId = _stmt.getText(_columnIndexOfParentId)
                val _tmpsourceText: String?
                if (_stmt.isNull(_columnIndexOfSourceText)) {
                    _tmpsourceText = null
                } else {
                    _tmpsourceText = _stmt.getText(_columnIndexOfSourceText)
                }
                val _tmptargetText: String?
                if (_stmt.isNull(_columnIndexOfTargetText)) {
                    _tmptargetText = null
                } else {
                    _tmptargetText = _stmt.getText(_columnIndexOfTargetText)
                }
                val _tmpsourceLanguage: String?
                if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
                    _tmpsourceLanguage = null
                } else {
                    _tmpsourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
                }
                val _tmptargetLanguage: String?
                if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                    _tmptargetLanguage = null
                } else {
                    _tmptargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                }
                val _tmpneedTranslate: Boolean?
                val _tmp_1: Int?
                if (_stmt.isNull(_columnIndexOfNeedTranslate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfNeedTranslate).toInt()
                }
                _tmpneedTranslate = _tmp_1?.let { _tmp_2 -> _tmp_2 != 0 }
                val _tmpsourceWorldPlayIndexList: String
                _tmpsourceWorldPlayIndexList = _stmt.getText(_columnIndexOfSourceWorldPlayIndexList)
                val _tmptargetWorldPlayIndexList: String
                _tmptargetWorldPlayIndexList = _stmt.getText(_columnIndexOfTargetWorldPlayIndexList)
                val _tmpsourceTextHighlightList: String
                _tmpsourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                val _tmptargetTextHighlightList: String
                _tmptargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                val _tmpasrMode: Int?
                if (_stmt.isNull(_columnIndexOfAsrMode)) {
                    _tmpasrMode = null
                } else {
                    _tmpasrMode = _stmt.getLong(_columnIndexOfAsrMode).toInt()
                }
                val _tmpversionName: String?
                if (_stmt.isNull(_columnIndexOfVersionName)) {
                    _tmpversionName = null
                } else {
                    _tmpversionName = _stmt.getText(_columnIndexOfVersionName)
                }
                val _tmpuid: Long?
                if (_stmt.isNull(_columnIndexOfUid)) {
                    _tmpuid = null
                } else {
                    _tmpuid = _stmt.getLong(_columnIndexOfUid)
                }
                val _tmptaskId: String?
                if (_stmt.isNull(_columnIndexOfTaskId)) {
                    _tmptaskId = null
                } else {
                    _tmptaskId = _stmt.getText(_columnIndexOfTaskId)
                }
                val _tmpspeakerOriginId: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginId)) {
                    _tmpspeakerOriginId = null
                } else {
                    _tmpspeakerOriginId = _stmt.getText(_columnIndexOfSpeakerOriginId)
                }
                val _tmpspeakerOriginName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginName)) {
                    _tmpspeakerOriginName = null
                } else {
                    _tmpspeakerOriginName = _stmt.getText(_columnIndexOfSpeakerOriginName)
                }
                val _tmpspeakerOriginAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginAbbr)) {
                    _tmpspeakerOriginAbbr = null
                } else {
                    _tmpspeakerOriginAbbr = _stmt.getText(_columnIndexOfSpeakerOriginAbbr)
                }
                val _tmpspeakerOriginColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerOriginColor)) {
                    _tmpspeakerOriginColor = null
                } else {
                    _tmpspeakerOriginColor = _stmt.getText(_columnIndexOfSpeakerOriginColor)
                }
                val _tmpspeakerId: Int?
                if (_stmt.isNull(_columnIndexOfSpeakerId)) {
                    _tmpspeakerId = null
                } else {
                    _tmpspeakerId = _stmt.getLong(_columnIndexOfSpeakerId).toInt()
                }
                val _tmpspeakerName: String?
                if (_stmt.isNull(_columnIndexOfSpeakerName)) {
                    _tmpspeakerName = null
                } else {
                    _tmpspeakerName = _stmt.getText(_columnIndexOfSpeakerName)
                }
                val _tmpspeakerAbbr: String?
                if (_stmt.isNull(_columnIndexOfSpeakerAbbr)) {
                    _tmpspeakerAbbr = null
                } else {
                    _tmpspeakerAbbr = _stmt.getText(_columnIndexOfSpeakerAbbr)
                }
                val _tmpspeakerColor: String?
                if (_stmt.isNull(_columnIndexOfSpeakerColor)) {
                    _tmpspeakerColor = null
                } else {
                    _tmpspeakerColor = _stmt.getText(_columnIndexOfSpeakerColor)
                }
                val _tmpsummary: String?
                if (_stmt.isNull(_columnIndexOfSummary)) {
                    _tmpsummary = null
                } else {
                    _tmpsummary = _stmt.getText(_columnIndexOfSummary)
                }
                val _tmprole: Int
                _tmprole = _stmt.getLong(_columnIndexOfRole).toInt()
                val _tmpduration: Long?
                if (_stmt.isNull(_columnIndexOfDuration)) {
                    _tmpduration = null
                } else {
                    _tmpduration = _stmt.getLong(_columnIndexOfDuration)
                }
                val _tmpcreateTime: Long
                _tmpcreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpupdateTime: Long
                _tmpupdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpuploadTime: Long
                _tmpuploadTime = _stmt.getLong(_columnIndexOfUploadTime)
                val _tmpfromServerTime: Long
                _tmpfromServerTime = _stmt.getLong(_columnIndexOfFromServerTime)
                val _tmpsource: Int
                _tmpsource = _stmt.getLong(_columnIndexOfSource).toInt()
                val _tmpaudioSourceLeftRight: Int?
                if (_stmt.isNull(_columnIndexOfAudioSourceLeftRight)) {
                    _tmpaudioSourceLeftRight = null
                } else {
                    _tmpaudioSourceLeftRight = _stmt.getLong(_columnIndexOfAudioSourceLeftRight).toInt()
                }
                // The row is rebuilt with the same positional constructor call as in the other
                // readers.
                _item = TranscribeHistory(_tmpid,_tmpkey,_tmppartyHead,_tmppartyId,_tmpparentId,_tmpsourceText,_tmptargetText,_tmpsourceLanguage,_tmptargetLanguage,_tmpneedTranslate,_tmpsourceWorldPlayIndexList,_tmptargetWorldPlayIndexList,_tmpsourceTextHighlightList,_tmptargetTextHighlightList,_tmpasrMode,_tmpversionName,_tmpuid,_tmptaskId,_tmpspeakerOriginId,_tmpspeakerOriginName,_tmpspeakerOriginAbbr,_tmpspeakerOriginColor,_tmpspeakerId,_tmpspeakerName,_tmpspeakerAbbr,_tmpspeakerColor,_tmpsummary,_tmprole,_tmpduration,_tmpcreateTime,_tmpupdateTime,_tmpuploadTime,_tmpfromServerTime,_tmpsource,_tmpaudioSourceLeftRight)
                _result.add(_item)
            }
            // The pending rows for this parentId are returned. The list is empty when none
            // qualify.
            _result
        }
    }

    /**
     * Sets uploadTime on every row whose id is in ids, in one statement inside a write
     * transaction. Once uploadTime reaches a row's updateTime, the pending queries stop returning
     * that row until its updateTime rises again.
     */
    public override suspend fun updateUploadTime(ids: List<Long>?, uploadTime: Long): Unit = performSuspending(database, false, true) { _connection: SQLiteConnection ->
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE transcribe_history SET uploadTime = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" WHERE id IN (")
        // A null list still gets one placeholder so the SQL stays valid. null gives IN (?), a list
        // of 3 ids gives IN (?,?,?), and an empty list gives IN ().
        val _inputSize: Int = ids?.size ?: 1
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The statement is prepared from the finished SQL, so its placeholder count is already
        // fixed at the list size, or at 1 for null.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // uploadTime takes slot 1, ahead of the ids, matching its place before the IN list.
            _stmt.bindLong(_argIndex, uploadTime)
            _argIndex = 2
            // With a null list, the single placeholder is bound to NULL. id IN (NULL) is never
            // true, so the statement runs but updates no row.
            if (ids == null) {
                _stmt.bindNull(_argIndex)
            } else {
                // Non-null ids fill slots 2 onward in order: for [4, 8], slot 2 is 4 and slot 3 is
                // 8.
                for (_item: Long in ids) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
            }
            // step runs the UPDATE once, and the changed-row count is not read.
            _stmt.step()
        }
    }

    /**
     * Returns the number of rows in the table, for a coroutine caller, using a read-only
     * connection.
     */
    public override suspend fun count(): Int = performSuspending(database, true, false) { _connection: SQLiteConnection ->
        val _sql: String = "SELECT COUNT(*) FROM transcribe_history"
        _connection.prepare(_sql).use { _stmt ->
            val _result: Int
            // COUNT(*) yields exactly one row even for an empty table, where the value is 0. The
            // else branch gives 0 if step reports no row at all.
            if (_stmt.step()) {
                val _tmp: Int
                // Column 0 is the only column of this result, and the Long count is narrowed to
                // Int.
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            _result
        }
    }

    /**
     * Sets fromServerTime on every row whose id is in ids, in one statement inside a write
     * transaction. It leaves updateTime and uploadTime alone, so pending status does not change.
     */
    public override suspend fun updateFromServerTime(ids: List<Long>, fromServerTime: Long): Unit = performSuspending(database, false, true) { _connection: SQLiteConnection ->
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE transcribe_history SET  fromServerTime= ")
        _stringBuilder.append("?")
        _stringBuilder.append(" WHERE id IN (")
        // The placeholder count follows the list size: [1, 2, 3] gives IN (?,?,?), and an empty
        // list gives IN (), which matches nothing. ids is non-null here, so unlike
        // updateUploadTime there is no single-NULL fallback.
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Prepared only after the SQL is complete, because the placeholder count is fixed at that
        // point.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // fromServerTime is slot 1, then each id in list order from slot 2.
            _stmt.bindLong(_argIndex, fromServerTime)
            _argIndex = 2
            for (_item: Long in ids) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            // One step executes the UPDATE. Ids with no row are passed over without error.
            _stmt.step()
        }
    }

    public companion object {
        /**
         * Returns an empty list because every column above is bound and read directly as a Long,
         * Int, Boolean or String, so this class depends on no type converter classes.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

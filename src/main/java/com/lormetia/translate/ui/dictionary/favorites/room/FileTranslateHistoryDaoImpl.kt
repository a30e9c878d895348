/*
 * Stores and reads file-translation history rows in the SQLite table file_translate_history
 * through a Room database. Writes go through two statement adapters built once in init, which bind
 * all 29 entity properties in the column order of their SQL, or through DELETE and UPDATE
 * statements prepared per call. Reads prepare a SELECT, map each row back into a
 * FileTranslateHistory with the same column-to-property rules, and close the statement in a
 * finally block. The shared Converters instance turns the transcription list into text on the way
 * in and back into a list on the way out, while Booleans travel as 1, 0 or NULL. Every overridden
 * method except getAllLive suspends inside performSuspending; getAllLive instead hands its query
 * to the invalidation tracker, so observers get a fresh list after the table changes.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.FileTranslateHistoryDao

/**
 * The suppressions only silence compiler warnings about casts, unchecked generics,
 * underscore-prefixed local names and projections used below. They change nothing at run time, so
 * removing one can only surface warnings, never alter how rows are bound or read.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class FileTranslateHistoryDaoImpl(
    __db: RoomDatabase,
) : FileTranslateHistoryDao {
    /**
     * Database handle passed to performSuspending by every suspending method and, in getAllLive,
     * the source of the invalidation tracker; it is a val set once in init.
     */
    private val __db: RoomDatabase

    /**
     * One Converters instance serves both directions for the transcription column. The insert and
     * update binders call transcriptionListToString and every reader calls toTranscriptionList, so
     * a change to one of those converter methods must keep the other able to read what it writes,
     * or stored rows stop round-tripping.
     */
    private val __converters: Converters = Converters()

    /**
     * Binds a whole FileTranslateHistory into the INSERT OR REPLACE defined in init; insert is its
     * only caller among these methods.
     */
    private val __insertAdapter: EntityInsertAdapter<FileTranslateHistory>

    private val __deleteAdapter: EntityDeleteOrUpdateAdapter<FileTranslateHistory>

    /**
     * Binds a whole FileTranslateHistory into the UPDATE OR REPLACE defined in init, locating the
     * row by the entity's id; update is its only caller among these methods.
     */
    private val __updateAdapter: EntityDeleteOrUpdateAdapter<FileTranslateHistory>
    /**
     * The constructor argument is stored first, then the insert and update adapters are created
     * once and reused for the object's lifetime. Their bind bodies touch __converters only when a
     * statement is actually bound, which happens during a later insert or update call, not during
     * construction.
     */
    init {
        // The constructor parameter shares the field's name, so the explicit this selects the
        // field as the target of the assignment.
        this.__db = __db
        // Anonymous insert adapter: createQuery supplies the SQL text and bind fills its 29
        // placeholders from one entity. The column list and the bind positions must stay in the
        // same order; adding a column means adding it to the list, adding a placeholder, and
        // adding a bind call at the matching index, here and in the update adapter.
        __insertAdapter = object : EntityInsertAdapter<FileTranslateHistory>() {
            // INSERT OR REPLACE makes a row that clashes with an existing key or unique value
            // replace the old row instead of failing. nullif(?, 0) turns an id of 0 into NULL, so
            // an entity whose id is still 0 is written without an explicit id; for an integer
            // primary key SQLite then assigns the next rowid. Example: id 0 yields a new row, id
            // 17 overwrites the stored row 17.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `file_translate_history` (`id`,`conversation_id`,`taskId`,`content`,`fileName`,`fileType`,`sourceFileUrl`,`targetFileUrl`,`sourceDownloadUrl`,`downloadUrl`,`status`,`statusEn`,`failReason`,`jobNumber`,`excelRowLimit`,`pdfPageLimit`,`from`,`to`,`cardType`,`schedule`,`uploadProgress`,`downloadProgress`,`sourceUploadSize`,`sourceDownloadSize`,`targetDownloadSize`,`sourceDownloadStatus`,`targetDownloadStatus`,`transcription`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Positions follow the column list of the INSERT: 1 is id, 10 is the downloadUrl
            // column, 29 is createTime. Non-null properties are bound directly; nullable ones go
            // through a null check so that a Kotlin null is stored as SQL NULL rather than as a
            // value.
            protected override fun bind(statement: SQLiteStatement, entity: FileTranslateHistory) {
                // The id is bound as it is; the nullif in the SQL, not this call, decides whether
                // 0 becomes NULL.
                statement.bindLong(1, entity.id)
                // conversation_id, taskId and content are non-null String properties, so they are
                // bound without a null branch. The finders and deletes that filter on
                // conversation_id or taskId compare against exactly these stored texts.
                statement.bindText(2, entity.conversation_id)
                statement.bindText(3, entity.taskId)
                statement.bindText(4, entity.content)
                // Pattern repeated for each nullable text property: a null fileName is bound as
                // SQL NULL, which the readers detect with isNull and turn back into null, so a
                // null survives the round trip as null.
                val _tmpFileName: String? = entity.fileName
                if (_tmpFileName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpFileName)
                }
                val _tmpFileType: String? = entity.fileType
                if (_tmpFileType == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpFileType)
                }
                // sourceFileUrl and targetFileUrl follow the same null-to-NULL pattern; their
                // positions 7 and 8 must match their places in the INSERT column list.
                val _tmpSourceFileUrl: String? = entity.sourceFileUrl
                if (_tmpSourceFileUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpSourceFileUrl)
                }
                val _tmpTargetFileUrl: String? = entity.targetFileUrl
                if (_tmpTargetFileUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpTargetFileUrl)
                }
                // sourceDownloadUrl goes to position 9, the column of the same name; of the URL
                // properties, only the target download URL is stored under a column with a
                // different name.
                val _tmpSourceDownloadUrl: String? = entity.sourceDownloadUrl
                if (_tmpSourceDownloadUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSourceDownloadUrl)
                }
                // The property is targetDownloadUrl but the column at position 10 is named
                // downloadUrl. Every reader maps downloadUrl back into targetDownloadUrl, so
                // renaming either side means changing the insert binder, the update binder and
                // every reader together.
                val _tmpTargetDownloadUrl: String? = entity.targetDownloadUrl
                if (_tmpTargetDownloadUrl == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTargetDownloadUrl)
                }
                // status is an Int? widened to Long for SQLite. A null status is stored as NULL,
                // and such a row is never returned by findActiveByConversation,
                // findByConversationAndStatus or findLatestCompleted, because a comparison with
                // NULL is not true in SQL.
                val _tmpStatus: Int? = entity.status
                if (_tmpStatus == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpStatus.toLong())
                }
                val _tmpStatusEn: String? = entity.statusEn
                if (_tmpStatusEn == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpStatusEn)
                }
                // failReason, like statusEn, is nullable text; binding NULL when a replace happens
                // clears whatever reason was stored before for that row.
                val _tmpFailReason: String? = entity.failReason
                if (_tmpFailReason == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpFailReason)
                }
                // jobNumber may be stored as NULL. A row stored that way cannot be found, updated
                // or deleted through the jobNumber-based methods, since jobNumber=? never matches
                // NULL, even when the argument itself is null.
                val _tmpJobNumber: String? = entity.jobNumber
                if (_tmpJobNumber == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpJobNumber)
                }
                // excelRowLimit and pdfPageLimit are non-null Ints, so they are bound on every
                // insert, widened to Long; the readers narrow them back with toInt without an
                // isNull check.
                statement.bindLong(15, entity.excelRowLimit.toLong())
                statement.bindLong(16, entity.pdfPageLimit.toLong())
                // from and to are SQL keywords used as column names; the backticks in the column
                // list let SQLite accept them as identifiers, and their bind positions 17 and 18
                // follow that list.
                val _tmpFrom: String? = entity.from
                if (_tmpFrom == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmpFrom)
                }
                val _tmpTo: String? = entity.to
                if (_tmpTo == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpTo)
                }
                // cardType may be stored as NULL; findLatestCompleted filters with cardType!=0,
                // which is not true for NULL, so such rows are excluded there along with rows
                // holding 0.
                val _tmpCardType: Int? = entity.cardType
                if (_tmpCardType == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, _tmpCardType.toLong())
                }
                // The Float schedule is widened to Double for binding and narrowed back with
                // toFloat when read. Example: 0.75f binds as 0.75 and reads back as 0.75f;
                // widening a Float to Double is exact, so narrowing the same value restores it.
                val _tmpSchedule: Float? = entity.schedule
                if (_tmpSchedule == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindDouble(20, _tmpSchedule.toDouble())
                }
                // uploadProgress is also written on its own by updateProgress, which changes only
                // this column and sourceUploadSize for rows matching a jobNumber.
                val _tmpUploadProgress: Int? = entity.uploadProgress
                if (_tmpUploadProgress == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, _tmpUploadProgress.toLong())
                }
                // downloadProgress has no dedicated update method among these; it changes only
                // when a whole entity is inserted or updated.
                val _tmpDownloadProgress: Int? = entity.downloadProgress
                if (_tmpDownloadProgress == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, _tmpDownloadProgress.toLong())
                }
                // The three size values are already Long, so they bind without conversion; only
                // their null case needs a branch.
                val _tmpSourceUploadSize: Long? = entity.sourceUploadSize
                if (_tmpSourceUploadSize == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(23, _tmpSourceUploadSize)
                }
                val _tmpSourceDownloadSize: Long? = entity.sourceDownloadSize
                if (_tmpSourceDownloadSize == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindLong(24, _tmpSourceDownloadSize)
                }
                val _tmpTargetDownloadSize: Long? = entity.targetDownloadSize
                if (_tmpTargetDownloadSize == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindLong(25, _tmpTargetDownloadSize)
                }
                // SQLite has no Boolean type, so true becomes 1, false 0 and null NULL before
                // binding. Keeping the Int? step preserves the three-way distinction that the
                // readers restore with it != 0.
                val _tmpSourceDownloadStatus: Boolean? = entity.sourceDownloadStatus
                val _tmp: Int? = if (_tmpSourceDownloadStatus != null) {
                    if (_tmpSourceDownloadStatus) 1 else 0
                } else {
                    null
                }
                if (_tmp == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmp.toLong())
                }
                val _tmpTargetDownloadStatus: Boolean? = entity.targetDownloadStatus
                val _tmp_1: Int? = if (_tmpTargetDownloadStatus != null) {
                    if (_tmpTargetDownloadStatus) 1 else 0
                } else {
                    null
                }
                if (_tmp_1 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindLong(27, _tmp_1.toLong())
                }
                // A null transcription list is stored as NULL without calling the converter; a
                // non-null list, including an empty one, is handed to transcriptionListToString
                // and the resulting text is bound.
                val _tmpTranscription: List<TranscriptionBean>? = entity.transcription
                val _tmp_2: String? = if (_tmpTranscription != null) __converters.transcriptionListToString(_tmpTranscription) else null
                if (_tmp_2 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindText(28, _tmp_2)
                }
                // createTime is a non-null Long bound last, at position 29; findByCreateTime and
                // every ORDER BY createTime desc query depend on this stored value.
                statement.bindLong(29, entity.createTime)
            }
        }
        __deleteAdapter = FileTranslateHistoryDeleteAdapter()
        // Anonymous update adapter: the same 29 bindings as the insert adapter plus the id again
        // for the WHERE clause. The two bind bodies are separate copies, so they must be changed
        // together whenever a column is added, removed or reordered.
        __updateAdapter = object : EntityDeleteOrUpdateAdapter<FileTranslateHistory>() {
            // UPDATE OR REPLACE rewrites the row whose id equals the 30th parameter; if the new
            // values clash with another row's unique constraint, SQLite deletes that other row
            // rather than failing. The SET list starts with id, bound to the same value as the
            // WHERE, so the key stays as it was through this path.
            protected override fun createQuery(): String = "UPDATE OR REPLACE `file_translate_history` SET `id` = ?,`conversation_id` = ?,`taskId` = ?,`content` = ?,`fileName` = ?,`fileType` = ?,`sourceFileUrl` = ?,`targetFileUrl` = ?,`sourceDownloadUrl` = ?,`downloadUrl` = ?,`status` = ?,`statusEn` = ?,`failReason` = ?,`jobNumber` = ?,`excelRowLimit` = ?,`pdfPageLimit` = ?,`from` = ?,`to` = ?,`cardType` = ?,`schedule` = ?,`uploadProgress` = ?,`downloadProgress` = ?,`sourceUploadSize` = ?,`sourceDownloadSize` = ?,`targetDownloadSize` = ?,`sourceDownloadStatus` = ?,`targetDownloadStatus` = ?,`transcription` = ?,`createTime` = ? WHERE `id` = ?"

            // Positions 1 to 29 follow the SET list, which uses the same column order as the
            // insert's list; position 30 is the WHERE id.
            protected override fun bind(statement: SQLiteStatement, entity: FileTranslateHistory) {
                // Bound from entity.id here and again at position 30, so SET id = ? writes the
                // key's current value back. Example: an entity with id 42 updates the row with id
                // 42 and leaves its id at 42; an id with no stored row updates nothing.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.conversation_id)
                statement.bindText(3, entity.taskId)
                statement.bindText(4, entity.content)
                val _tmpFileName: String? = entity.fileName
                if (_tmpFileName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpFileName)
                }
                val _tmpFileType: String? = entity.fileType
                if (_tmpFileType == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpFileType)
                }
                val _tmpSourceFileUrl: String? = entity.sourceFileUrl
                if (_tmpSourceFileUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpSourceFileUrl)
                }
                val _tmpTargetFileUrl: String? = entity.targetFileUrl
                if (_tmpTargetFileUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpTargetFileUrl)
                }
                val _tmpSourceDownloadUrl: String? = entity.sourceDownloadUrl
                if (_tmpSourceDownloadUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpSourceDownloadUrl)
                }
                // downloadUrl = ? receives targetDownloadUrl, the same column mapping the insert
                // binder uses.
                val _tmpTargetDownloadUrl: String? = entity.targetDownloadUrl
                if (_tmpTargetDownloadUrl == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpTargetDownloadUrl)
                }
                // A null status sets the column to NULL, which removes the row from every
                // status-filtered query until a non-null status is written again.
                val _tmpStatus: Int? = entity.status
                if (_tmpStatus == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpStatus.toLong())
                }
                val _tmpStatusEn: String? = entity.statusEn
                if (_tmpStatusEn == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpStatusEn)
                }
                val _tmpFailReason: String? = entity.failReason
                if (_tmpFailReason == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpFailReason)
                }
                val _tmpJobNumber: String? = entity.jobNumber
                if (_tmpJobNumber == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpJobNumber)
                }
                // The two limits are non-null and so are rewritten on every update, even when the
                // caller changed neither.
                statement.bindLong(15, entity.excelRowLimit.toLong())
                statement.bindLong(16, entity.pdfPageLimit.toLong())
                val _tmpFrom: String? = entity.from
                if (_tmpFrom == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmpFrom)
                }
                // to is bound at position 18 of the SET list, right after from at 17; both rely on
                // backtick quoting in the SQL.
                val _tmpTo: String? = entity.to
                if (_tmpTo == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpTo)
                }
                val _tmpCardType: Int? = entity.cardType
                if (_tmpCardType == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, _tmpCardType.toLong())
                }
                val _tmpSchedule: Float? = entity.schedule
                if (_tmpSchedule == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindDouble(20, _tmpSchedule.toDouble())
                }
                val _tmpUploadProgress: Int? = entity.uploadProgress
                if (_tmpUploadProgress == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, _tmpUploadProgress.toLong())
                }
                // downloadProgress is rewritten here with the rest of the row; updateProgress sets
                // only uploadProgress and sourceUploadSize.
                val _tmpDownloadProgress: Int? = entity.downloadProgress
                if (_tmpDownloadProgress == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, _tmpDownloadProgress.toLong())
                }
                val _tmpSourceUploadSize: Long? = entity.sourceUploadSize
                if (_tmpSourceUploadSize == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(23, _tmpSourceUploadSize)
                }
                val _tmpSourceDownloadSize: Long? = entity.sourceDownloadSize
                if (_tmpSourceDownloadSize == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindLong(24, _tmpSourceDownloadSize)
                }
                val _tmpTargetDownloadSize: Long? = entity.targetDownloadSize
                if (_tmpTargetDownloadSize == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindLong(25, _tmpTargetDownloadSize)
                }
                // Same 1, 0 or NULL encoding as the insert binder; the readers decode any nonzero
                // value as true, so the two sides agree only while true is stored as a nonzero
                // number.
                val _tmpSourceDownloadStatus: Boolean? = entity.sourceDownloadStatus
                val _tmp: Int? = if (_tmpSourceDownloadStatus != null) {
                    if (_tmpSourceDownloadStatus) 1 else 0
                } else {
                    null
                }
                if (_tmp == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmp.toLong())
                }
                val _tmpTargetDownloadStatus: Boolean? = entity.targetDownloadStatus
                val _tmp_1: Int? = if (_tmpTargetDownloadStatus != null) {
                    if (_tmpTargetDownloadStatus) 1 else 0
                } else {
                    null
                }
                if (_tmp_1 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindLong(27, _tmp_1.toLong())
                }
                // The transcription text comes from the same Converters call as in the insert, so
                // an update replaces the whole stored text for the list rather than adding to it.
                val _tmpTranscription: List<TranscriptionBean>? = entity.transcription
                val _tmp_2: String? = if (_tmpTranscription != null) __converters.transcriptionListToString(_tmpTranscription) else null
                if (_tmp_2 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindText(28, _tmp_2)
                }
                // createTime is rewritten too, so an entity that is read, changed and written back
                // keeps its createTime only if the caller left that property alone.
                statement.bindLong(29, entity.createTime)
                // The WHERE parameter; it must be bound at 30 because it is the last placeholder,
                // after the 29 SET values.
                statement.bindLong(30, entity.id)
            }
        }
    }

    /**
     * Runs the insert adapter on a writable connection inside a transaction, which is what the
     * false and true arguments to performSuspending request. Because the SQL is INSERT OR REPLACE,
     * inserting an entity whose id or other unique value already exists replaces that row instead
     * of throwing. The method returns Unit, so the caller gets no row id from it.
     */
    public override suspend fun insert(history: FileTranslateHistory?): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapter.insert(_connection, history)
    }

    /**
     * Runs the update adapter in a writable transaction; handle binds the entity and executes the
     * UPDATE, so only the row whose id matches changes, and an entity with an id not stored
     * changes nothing.
     */
    public override suspend fun update(history: FileTranslateHistory?): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapter.handle(_connection, history)
    }

    /**
     * Returns every row of one conversation whose status is 0, 1 or 2, in whatever order SQLite
     * yields them, since the SQL has no ORDER BY. An unknown conversationId, or one whose rows all
     * have other or NULL statuses, gives an empty list rather than null.
     */
    public override suspend fun findActiveByConversation(conversationId: String): List<FileTranslateHistory> {
        // The three ORs are equivalent to status IN (0, 1, 2); a row with NULL status satisfies
        // none of them. The double space before the third condition has no effect on the query.
        val _sql: String = "SELECT * FROM file_translate_history WHERE conversation_id=? and (status=0 or status=1 or  status=2)"
        // performSuspending(__db, true, false) asks Room for a read-only connection without a
        // transaction; the lambda's value, the list built below, becomes the method's result.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally closes the prepared statement whether the mapping completes or throws,
            // for example when getColumnIndexOrThrow does not find a column.
            try {
                // The conversation id is the only parameter and is bound as text, so it must equal
                // the stored conversation_id under the column's comparison rules.
                _stmt.bindText(1, conversationId)
                // SELECT * returns the table's columns in table order, so each index is looked up
                // by name; getColumnIndexOrThrow throws if a name is absent, which ties these
                // strings to the table schema. The lookups run once per query, before the row
                // loop.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                // The column is downloadUrl; its value ends up in the entity's targetDownloadUrl
                // property when the entity is filled.
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                // from and to are looked up by their plain names; only the SQL text needs
                // backticks for them, not the result-column names.
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                // Starts empty and stays empty when no row matches, so callers receive an empty
                // list, not null.
                val _result: MutableList<FileTranslateHistory> = mutableListOf<FileTranslateHistory>()
                // step advances to the next row and returns false after the last one, so the loop
                // builds exactly one entity per matching row.
                while (_stmt.step()) {
                    val _item: FileTranslateHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    // conversation_id, taskId and content are read with getText without an isNull
                    // check, matching their non-null property types.
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    // Each nullable column is checked with isNull before reading, so SQL NULL
                    // becomes Kotlin null instead of going through getText; the same check guards
                    // every nullable column that follows.
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        // status is stored as an integer and narrowed with toInt; values written
                        // by this class started as Int, so the narrowing hands them back
                        // unchanged.
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    // jobNumber is read through the nullable path, since rows may be stored with
                    // no job number at all.
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    // excelRowLimit and pdfPageLimit are read without an isNull check, because
                    // their properties are non-null Ints and the binders store a value for them on
                    // every write.
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    // cardType keeps its NULL as null rather than becoming 0, so callers can tell
                    // an unset card type from a stored 0.
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        // schedule comes back as Double and is narrowed to Float, reversing the
                        // widening done when binding.
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    // Decoding of the 1, 0 or NULL encoding: NULL stays null, 0 becomes false, and
                    // any other value becomes true, so a stored 1, or even 2, reads as true. The
                    // target download status below uses the same rule.
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    // Only a non-null stored text goes through toTranscriptionList; a NULL column
                    // leaves transcription null without calling the converter.
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // The entity is built with its no-argument constructor and filled by property
                    // setters, so FileTranslateHistory needs a no-arg constructor and a mutable
                    // property for every column read above.
                    _item = FileTranslateHistory()
                    _item.id = _tmpId
                    _item.conversation_id = _tmpConversation_id
                    _item.taskId = _tmpTaskId
                    _item.content = _tmpContent
                    _item.fileName = _tmpFileName
                    _item.fileType = _tmpFileType
                    _item.sourceFileUrl = _tmpSourceFileUrl
                    _item.targetFileUrl = _tmpTargetFileUrl
                    _item.sourceDownloadUrl = _tmpSourceDownloadUrl
                    // downloadUrl column into targetDownloadUrl, the reverse of the binders'
                    // mapping.
                    _item.targetDownloadUrl = _tmpDownloadUrl
                    _item.status = _tmpStatus
                    _item.statusEn = _tmpStatusEn
                    _item.failReason = _tmpFailReason
                    _item.jobNumber = _tmpJobNumber
                    _item.excelRowLimit = _tmpExcelRowLimit
                    _item.pdfPageLimit = _tmpPdfPageLimit
                    _item.from = _tmpFrom
                    _item.to = _tmpTo
                    _item.cardType = _tmpCardType
                    _item.schedule = _tmpSchedule
                    _item.uploadProgress = _tmpUploadProgress
                    _item.downloadProgress = _tmpDownloadProgress
                    _item.sourceUploadSize = _tmpSourceUploadSize
                    _item.sourceDownloadSize = _tmpSourceDownloadSize
                    _item.targetDownloadSize = _tmpTargetDownloadSize
                    _item.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _item.targetDownloadStatus = _tmpTargetDownloadStatus
                    _item.transcription = _tmpTranscription
                    _item.createTime = _tmpCreateTime
                    _result.add(_item)
                }
                // The filled list is the lambda's value and thus what performSuspending returns to
                // the caller.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns all rows of one conversation whose status equals one caller-chosen value, in no
     * guaranteed order. Unlike findActiveByConversation, the status set is not fixed: passing 1
     * returns only the status-1 rows, and rows with NULL status never match any argument.
     */
    public override suspend fun findByConversationAndStatus(conversationId: String, status: Int): List<FileTranslateHistory> {
        // Two placeholders: conversation_id first, status second, matching the bind order below.
        val _sql: String = "SELECT * FROM file_translate_history WHERE conversation_id=? and status=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, conversationId)
                // status is widened to Long because the statement binds integers as Long; the
                // comparison with the stored integer is exact.
                _stmt.bindLong(2, status.toLong())
                // Same by-name index lookup as the other SELECT * readers: reordering the table's
                // columns does not disturb it, but renaming one makes this call throw.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                // Empty when nothing matches; the loop below adds one entity per stepped row.
                val _result: MutableList<FileTranslateHistory> = mutableListOf<FileTranslateHistory>()
                while (_stmt.step()) {
                    val _item: FileTranslateHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    // Read from the downloadUrl column here and stored into targetDownloadUrl when
                    // the entity is filled.
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    // For rows returned by this query the stored status is non-null and equals the
                    // argument, yet it still goes through the nullable path shared by all readers.
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    // Same decoding as elsewhere: a stored 0 gives false, any nonzero value true,
                    // NULL null.
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        // toTranscriptionList runs once for every returned row that has a stored
                        // transcription, so a large result costs one conversion per such row.
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // A fresh entity per row; rows never share an instance, so callers may change
                    // one list element without affecting another.
                    _item = FileTranslateHistory()
                    _item.id = _tmpId
                    _item.conversation_id = _tmpConversation_id
                    _item.taskId = _tmpTaskId
                    _item.content = _tmpContent
                    _item.fileName = _tmpFileName
                    _item.fileType = _tmpFileType
                    _item.sourceFileUrl = _tmpSourceFileUrl
                    _item.targetFileUrl = _tmpTargetFileUrl
                    _item.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _item.targetDownloadUrl = _tmpDownloadUrl
                    _item.status = _tmpStatus
                    _item.statusEn = _tmpStatusEn
                    _item.failReason = _tmpFailReason
                    _item.jobNumber = _tmpJobNumber
                    _item.excelRowLimit = _tmpExcelRowLimit
                    _item.pdfPageLimit = _tmpPdfPageLimit
                    _item.from = _tmpFrom
                    _item.to = _tmpTo
                    _item.cardType = _tmpCardType
                    _item.schedule = _tmpSchedule
                    _item.uploadProgress = _tmpUploadProgress
                    _item.downloadProgress = _tmpDownloadProgress
                    _item.sourceUploadSize = _tmpSourceUploadSize
                    _item.sourceDownloadSize = _tmpSourceDownloadSize
                    _item.targetDownloadSize = _tmpTargetDownloadSize
                    _item.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _item.targetDownloadStatus = _tmpTargetDownloadStatus
                    _item.transcription = _tmpTranscription
                    _item.createTime = _tmpCreateTime
                    _result.add(_item)
                }
                // Returns the collected list, possibly empty.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up the row with the given id and returns it, or null when none exists. Only one step
     * is taken, so at most one row is read.
     */
    public override suspend fun findById(id: Long): FileTranslateHistory? {
        val _sql: String = "SELECT * FROM file_translate_history WHERE id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The id is bound as a Long for an exact comparison with the stored id.
                _stmt.bindLong(1, id)
                // Column indices are resolved by name before stepping, so a schema without one of
                // these columns fails the call even when no row matches.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                // Holds the single result or null; declared without a value so that each branch
                // below must assign it exactly once. A true step fills the entity, a false step
                // leaves null.
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    // The id read back equals the argument, since the row matched on it.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // The entity is created only after every column has been read, so an exception
                    // while reading any column leaves no half-filled result.
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // No matching row: the method returns null rather than throwing, and callers
                    // must handle that case.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose taskId equals the argument, or null. With no ORDER BY, if
     * several rows share a taskId the one returned is whichever SQLite yields first.
     */
    public override suspend fun findByTaskId(taskId: String): FileTranslateHistory? {
        val _sql: String = "SELECT * FROM file_translate_history WHERE taskId=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // taskId is non-null here, so it is bound as text without a null branch, unlike
                // the jobNumber lookups.
                _stmt.bindText(1, taskId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                // Single result or null, assigned once by whichever branch the step selects.
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    // The taskId read back equals the argument, because the WHERE matched on it.
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // Same property-by-property fill as every reader here; adding a column means
                    // updating this block in each finder and list reader as well as both binders.
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // No row with this taskId: the result is null.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up a row by exact createTime and returns the first match or null. createTime is a
     * plain Long compared with =, so rows sharing the same value cannot be told apart here; which
     * one comes back depends on the order SQLite yields.
     */
    public override suspend fun findByCreateTime(createTime: Long): FileTranslateHistory? {
        val _sql: String = "SELECT * FROM file_translate_history WHERE createTime=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // createTime is bound as a Long and must match the stored value exactly; no range
                // or rounding applies, so a value off by one finds nothing.
                _stmt.bindLong(1, createTime)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    // The createTime read back equals the argument, since it was the match
                    // condition.
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // No row carries this createTime, so the result is null.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose jobNumber equals the argument, or null. A null argument is bound
     * as SQL NULL, and jobNumber=NULL is never true, so findByJobNumber(null) returns null even
     * when rows with a NULL jobNumber exist.
     */
    public override suspend fun findByJobNumber(jobNumber: String?): FileTranslateHistory? {
        val _sql: String = "SELECT * FROM file_translate_history WHERE jobNumber=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The parameter is nullable, hence the NULL branch; it makes the query match no
                // row rather than fail to bind.
                if (jobNumber == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, jobNumber)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    // The column is nullable in general, but a row returned by this query has a
                    // non-null jobNumber, because only a non-null value can satisfy jobNumber=?.
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // No row has this jobNumber, or the argument was null.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose id equals id or whose jobNumber equals jobNumber. Either
     * argument may be null; a null one is bound as NULL and matches nothing, so the lookup then
     * depends on the other argument alone, and with both null the result is null.
     */
    public override suspend fun findByIdOrJobNumber(id: Long?, jobNumber: String?): FileTranslateHistory? {
        // With both arguments set, the two conditions can match different rows. Example: id 5 on
        // one row and the jobNumber on another yields two rows, and only the first one SQLite
        // yields is returned, since there is no ORDER BY. The double space before WHERE is
        // harmless.
        val _sql: String = "SELECT * FROM file_translate_history  WHERE id=? or jobNumber=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // id is a Long? here, unlike findById, so a null id becomes SQL NULL and leaves
                // the id condition with no way to match.
                if (id == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, id)
                }
                // Same NULL treatment for jobNumber; the placeholder order is id first, jobNumber
                // second.
                if (jobNumber == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindText(2, jobNumber)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _columnIndexOfSourceFileUrl: Int = getColumnIndexOrThrow(_stmt, "sourceFileUrl")
                val _columnIndexOfTargetFileUrl: Int = getColumnIndexOrThrow(_stmt, "targetFileUrl")
                val _columnIndexOfSourceDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadUrl")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfStatusEn: Int = getColumnIndexOrThrow(_stmt, "statusEn")
                val _columnIndexOfFailReason: Int = getColumnIndexOrThrow(_stmt, "failReason")
                val _columnIndexOfJobNumber: Int = getColumnIndexOrThrow(_stmt, "jobNumber")
                val _columnIndexOfExcelRowLimit: Int = getColumnIndexOrThrow(_stmt, "excelRowLimit")
                val _columnIndexOfPdfPageLimit: Int = getColumnIndexOrThrow(_stmt, "pdfPageLimit")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
                val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
                val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
                val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
                val _columnIndexOfSourceUploadSize: Int = getColumnIndexOrThrow(_stmt, "sourceUploadSize")
                val _columnIndexOfSourceDownloadSize: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadSize")
                val _columnIndexOfTargetDownloadSize: Int = getColumnIndexOrThrow(_stmt, "targetDownloadSize")
                val _columnIndexOfSourceDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "sourceDownloadStatus")
                val _columnIndexOfTargetDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "targetDownloadStatus")
                val _columnIndexOfTranscription: Int = getColumnIndexOrThrow(_stmt, "transcription")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    // Callers can compare this id with their argument to learn which condition
                    // matched; one row may satisfy both.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // Neither condition matched any row, or both arguments were null.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row whose taskId equals the argument, in a writable transaction. A null taskId
     * is bound as NULL and deletes nothing, since taskId = NULL is never true; no count of deleted
     * rows is returned.
     */
    public override suspend fun deleteByTaskId(taskId: String?) {
        val _sql: String = "DELETE FROM file_translate_history WHERE taskId = ?"
        // Writable connection inside a transaction, so the DELETE commits as one unit or not at
        // all.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The null branch keeps the call from failing to bind; the resulting query matches
                // no row.
                if (taskId == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, taskId)
                }
                // A single step runs the DELETE; the statement produces no rows, so nothing is
                // read from it.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row whose id matches or whose jobNumber matches, in one statement and
     * transaction. Example: id 3 together with a jobNumber stored on row 8 deletes both rows 3 and
     * 8. A null argument is bound as NULL and contributes no matches, so with both null nothing is
     * deleted.
     */
    public override suspend fun deleteByIdOrJobNumber(id: Long?, jobNumber: String?) {
        val _sql: String = "DELETE FROM file_translate_history WHERE id=? or jobNumber=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Binding follows the placeholders: id first, then jobNumber.
                if (id == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, id)
                }
                if (jobNumber == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindText(2, jobNumber)
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row of one conversation in a single transaction; a conversation with no rows
     * leaves the table unchanged.
     */
    public override suspend fun deleteByConversationId(conversationId: String) {
        val _sql: String = "DELETE FROM file_translate_history WHERE conversation_id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // conversationId is non-null, so it is bound as text without a null branch.
                _stmt.bindText(1, conversationId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row with the given jobNumber; a null argument is bound as NULL and deletes
     * nothing, since jobNumber=NULL is never true.
     */
    public override suspend fun deleteByJobNumber(jobNumber: String?) {
        val _sql: String = "DELETE FROM file_translate_history WHERE jobNumber=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // NULL is bound for a null argument so the statement still runs; it simply matches
                // no rows.
                if (jobNumber == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, jobNumber)
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns a LiveData whose value is the list from the query below. The method neither suspends
     * nor queries when called; the invalidation tracker runs the lambda on its own schedule and
     * again after writes to file_translate_history, posting each new list to observers.
     */
    public override fun getAllLive(): LiveData<List<FileTranslateHistory>> {
        // The explicit column list with aliases puts each column at a fixed position, which the
        // indices below rely on. Only rows whose conversation_id equals the literal in the WHERE
        // are returned, newest createTime first; rows with equal createTime have no defined order
        // among themselves.
        val _sql: String = "SELECT `file_translate_history`.`id` AS `id`, `file_translate_history`.`conversation_id` AS `conversation_id`, `file_translate_history`.`taskId` AS `taskId`, `file_translate_history`.`content` AS `content`, `file_translate_history`.`fileName` AS `fileName`, `file_translate_history`.`fileType` AS `fileType`, `file_translate_history`.`sourceFileUrl` AS `sourceFileUrl`, `file_translate_history`.`targetFileUrl` AS `targetFileUrl`, `file_translate_history`.`sourceDownloadUrl` AS `sourceDownloadUrl`, `file_translate_history`.`downloadUrl` AS `downloadUrl`, `file_translate_history`.`status` AS `status`, `file_translate_history`.`statusEn` AS `statusEn`, `file_translate_history`.`failReason` AS `failReason`, `file_translate_history`.`jobNumber` AS `jobNumber`, `file_translate_history`.`excelRowLimit` AS `excelRowLimit`, `file_translate_history`.`pdfPageLimit` AS `pdfPageLimit`, `file_translate_history`.`from` AS `from`, `file_translate_history`.`to` AS `to`, `file_translate_history`.`cardType` AS `cardType`, `file_translate_history`.`schedule` AS `schedule`, `file_translate_history`.`uploadProgress` AS `uploadProgress`, `file_translate_history`.`downloadProgress` AS `downloadProgress`, `file_translate_history`.`sourceUploadSize` AS `sourceUploadSize`, `file_translate_history`.`sourceDownloadSize` AS `sourceDownloadSize`, `file_translate_history`.`targetDownloadSize` AS `targetDownloadSize`, `file_translate_history`.`sourceDownloadStatus` AS `sourceDownloadStatus`, `file_translate_history`.`targetDownloadStatus` AS `targetDownloadStatus`, `file_translate_history`.`transcription` AS `transcription`, `file_translate_history`.`createTime` AS `createTime` FROM file_translate_history where conversation_id= ''  ORDER BY createTime desc"
        // The table-name array tells the tracker which table to watch, so insert, update,
        // updateProgress and every delete here invalidate it and trigger a fresh run of this
        // lambda. false means the query runs outside a transaction. The lambda's list becomes the
        // LiveData's next value.
        return __db.invalidationTracker.createLiveData(arrayOf("file_translate_history"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are fixed rather than looked up, because the SELECT names its columns in
                // this order: id at 0 through createTime at 28. Reordering the SELECT list without
                // renumbering these would read columns into the wrong properties.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfConversationId: Int = 1
                val _columnIndexOfTaskId: Int = 2
                val _columnIndexOfContent: Int = 3
                val _columnIndexOfFileName: Int = 4
                val _columnIndexOfFileType: Int = 5
                val _columnIndexOfSourceFileUrl: Int = 6
                val _columnIndexOfTargetFileUrl: Int = 7
                val _columnIndexOfSourceDownloadUrl: Int = 8
                // Index 9 is the downloadUrl column, which fills targetDownloadUrl.
                val _columnIndexOfDownloadUrl: Int = 9
                val _columnIndexOfStatus: Int = 10
                val _columnIndexOfStatusEn: Int = 11
                val _columnIndexOfFailReason: Int = 12
                val _columnIndexOfJobNumber: Int = 13
                val _columnIndexOfExcelRowLimit: Int = 14
                val _columnIndexOfPdfPageLimit: Int = 15
                val _columnIndexOfFrom: Int = 16
                val _columnIndexOfTo: Int = 17
                val _columnIndexOfCardType: Int = 18
                val _columnIndexOfSchedule: Int = 19
                val _columnIndexOfUploadProgress: Int = 20
                val _columnIndexOfDownloadProgress: Int = 21
                val _columnIndexOfSourceUploadSize: Int = 22
                val _columnIndexOfSourceDownloadSize: Int = 23
                val _columnIndexOfTargetDownloadSize: Int = 24
                val _columnIndexOfSourceDownloadStatus: Int = 25
                val _columnIndexOfTargetDownloadStatus: Int = 26
                val _columnIndexOfTranscription: Int = 27
                val _columnIndexOfCreateTime: Int = 28
                // Each recomputation builds a new list; when no row matches, observers receive an
                // empty list, not null.
                val _result: MutableList<FileTranslateHistory> = mutableListOf<FileTranslateHistory>()
                while (_stmt.step()) {
                    val _item: FileTranslateHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    // conversation_id on every returned row equals the literal in the WHERE, since
                    // that is the only filter.
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    // Same Boolean decoding as the suspending readers: nonzero is true, 0 false,
                    // NULL null.
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = FileTranslateHistory()
                    _item.id = _tmpId
                    _item.conversation_id = _tmpConversation_id
                    _item.taskId = _tmpTaskId
                    _item.content = _tmpContent
                    _item.fileName = _tmpFileName
                    _item.fileType = _tmpFileType
                    _item.sourceFileUrl = _tmpSourceFileUrl
                    _item.targetFileUrl = _tmpTargetFileUrl
                    _item.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _item.targetDownloadUrl = _tmpDownloadUrl
                    _item.status = _tmpStatus
                    _item.statusEn = _tmpStatusEn
                    _item.failReason = _tmpFailReason
                    _item.jobNumber = _tmpJobNumber
                    _item.excelRowLimit = _tmpExcelRowLimit
                    _item.pdfPageLimit = _tmpPdfPageLimit
                    _item.from = _tmpFrom
                    _item.to = _tmpTo
                    _item.cardType = _tmpCardType
                    _item.schedule = _tmpSchedule
                    _item.uploadProgress = _tmpUploadProgress
                    _item.downloadProgress = _tmpDownloadProgress
                    _item.sourceUploadSize = _tmpSourceUploadSize
                    _item.sourceDownloadSize = _tmpSourceDownloadSize
                    _item.targetDownloadSize = _tmpTargetDownloadSize
                    _item.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _item.targetDownloadStatus = _tmpTargetDownloadStatus
                    _item.transcription = _tmpTranscription
                    _item.createTime = _tmpCreateTime
                    _result.add(_item)
                }
                // This list is the value observers receive for the current table state.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * One-shot, suspending counterpart of getAllLive: the same filter and newest-first order, read
     * once on a read-only connection without a transaction, returning an empty list when nothing
     * matches.
     */
    public override suspend fun getAllList(): List<FileTranslateHistory> {
        // Differs from the getAllLive SQL only in whitespace before ORDER BY, which SQLite
        // ignores; the fixed indices below depend on this column order.
        val _sql: String = "SELECT `file_translate_history`.`id` AS `id`, `file_translate_history`.`conversation_id` AS `conversation_id`, `file_translate_history`.`taskId` AS `taskId`, `file_translate_history`.`content` AS `content`, `file_translate_history`.`fileName` AS `fileName`, `file_translate_history`.`fileType` AS `fileType`, `file_translate_history`.`sourceFileUrl` AS `sourceFileUrl`, `file_translate_history`.`targetFileUrl` AS `targetFileUrl`, `file_translate_history`.`sourceDownloadUrl` AS `sourceDownloadUrl`, `file_translate_history`.`downloadUrl` AS `downloadUrl`, `file_translate_history`.`status` AS `status`, `file_translate_history`.`statusEn` AS `statusEn`, `file_translate_history`.`failReason` AS `failReason`, `file_translate_history`.`jobNumber` AS `jobNumber`, `file_translate_history`.`excelRowLimit` AS `excelRowLimit`, `file_translate_history`.`pdfPageLimit` AS `pdfPageLimit`, `file_translate_history`.`from` AS `from`, `file_translate_history`.`to` AS `to`, `file_translate_history`.`cardType` AS `cardType`, `file_translate_history`.`schedule` AS `schedule`, `file_translate_history`.`uploadProgress` AS `uploadProgress`, `file_translate_history`.`downloadProgress` AS `downloadProgress`, `file_translate_history`.`sourceUploadSize` AS `sourceUploadSize`, `file_translate_history`.`sourceDownloadSize` AS `sourceDownloadSize`, `file_translate_history`.`targetDownloadSize` AS `targetDownloadSize`, `file_translate_history`.`sourceDownloadStatus` AS `sourceDownloadStatus`, `file_translate_history`.`targetDownloadStatus` AS `targetDownloadStatus`, `file_translate_history`.`transcription` AS `transcription`, `file_translate_history`.`createTime` AS `createTime` FROM file_translate_history where conversation_id= '' ORDER BY createTime desc"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // createTime sits at index 28 because it is the 29th column in the SELECT list;
                // the other fixed indices count from 0 in the same way.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfConversationId: Int = 1
                val _columnIndexOfTaskId: Int = 2
                val _columnIndexOfContent: Int = 3
                val _columnIndexOfFileName: Int = 4
                val _columnIndexOfFileType: Int = 5
                val _columnIndexOfSourceFileUrl: Int = 6
                val _columnIndexOfTargetFileUrl: Int = 7
                val _columnIndexOfSourceDownloadUrl: Int = 8
                val _columnIndexOfDownloadUrl: Int = 9
                val _columnIndexOfStatus: Int = 10
                val _columnIndexOfStatusEn: Int = 11
                val _columnIndexOfFailReason: Int = 12
                val _columnIndexOfJobNumber: Int = 13
                val _columnIndexOfExcelRowLimit: Int = 14
                val _columnIndexOfPdfPageLimit: Int = 15
                val _columnIndexOfFrom: Int = 16
                val _columnIndexOfTo: Int = 17
                val _columnIndexOfCardType: Int = 18
                val _columnIndexOfSchedule: Int = 19
                val _columnIndexOfUploadProgress: Int = 20
                val _columnIndexOfDownloadProgress: Int = 21
                val _columnIndexOfSourceUploadSize: Int = 22
                val _columnIndexOfSourceDownloadSize: Int = 23
                val _columnIndexOfTargetDownloadSize: Int = 24
                val _columnIndexOfSourceDownloadStatus: Int = 25
                val _columnIndexOfTargetDownloadStatus: Int = 26
                val _columnIndexOfTranscription: Int = 27
                val _columnIndexOfCreateTime: Int = 28
                val _result: MutableList<FileTranslateHistory> = mutableListOf<FileTranslateHistory>()
                while (_stmt.step()) {
                    val _item: FileTranslateHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = FileTranslateHistory()
                    _item.id = _tmpId
                    _item.conversation_id = _tmpConversation_id
                    _item.taskId = _tmpTaskId
                    _item.content = _tmpContent
                    _item.fileName = _tmpFileName
                    _item.fileType = _tmpFileType
                    _item.sourceFileUrl = _tmpSourceFileUrl
                    _item.targetFileUrl = _tmpTargetFileUrl
                    _item.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _item.targetDownloadUrl = _tmpDownloadUrl
                    _item.status = _tmpStatus
                    _item.statusEn = _tmpStatusEn
                    _item.failReason = _tmpFailReason
                    _item.jobNumber = _tmpJobNumber
                    _item.excelRowLimit = _tmpExcelRowLimit
                    _item.pdfPageLimit = _tmpPdfPageLimit
                    _item.from = _tmpFrom
                    _item.to = _tmpTo
                    _item.cardType = _tmpCardType
                    _item.schedule = _tmpSchedule
                    _item.uploadProgress = _tmpUploadProgress
                    _item.downloadProgress = _tmpDownloadProgress
                    _item.sourceUploadSize = _tmpSourceUploadSize
                    _item.sourceDownloadSize = _tmpSourceDownloadSize
                    _item.targetDownloadSize = _tmpTargetDownloadSize
                    _item.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _item.targetDownloadStatus = _tmpTargetDownloadStatus
                    _item.transcription = _tmpTranscription
                    _item.createTime = _tmpCreateTime
                    _result.add(_item)
                }
                // The full newest-first list; the caller gets a snapshot that does not change when
                // the table does later.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the newest row by createTime among rows that have the literal conversation_id of the
     * WHERE, a cardType other than 0 and a status of exactly 4, or null when none qualifies.
     */
    public override suspend fun findLatestCompleted(): FileTranslateHistory? {
        // cardType!=0 is not true for NULL, so rows with a NULL cardType are excluded along with
        // those holding 0; status =4 likewise excludes NULL. limit 1 after ORDER BY createTime
        // desc keeps the single latest row: matching createTime values 100 and 250 return the 250
        // row.
        val _sql: String = "SELECT `file_translate_history`.`id` AS `id`, `file_translate_history`.`conversation_id` AS `conversation_id`, `file_translate_history`.`taskId` AS `taskId`, `file_translate_history`.`content` AS `content`, `file_translate_history`.`fileName` AS `fileName`, `file_translate_history`.`fileType` AS `fileType`, `file_translate_history`.`sourceFileUrl` AS `sourceFileUrl`, `file_translate_history`.`targetFileUrl` AS `targetFileUrl`, `file_translate_history`.`sourceDownloadUrl` AS `sourceDownloadUrl`, `file_translate_history`.`downloadUrl` AS `downloadUrl`, `file_translate_history`.`status` AS `status`, `file_translate_history`.`statusEn` AS `statusEn`, `file_translate_history`.`failReason` AS `failReason`, `file_translate_history`.`jobNumber` AS `jobNumber`, `file_translate_history`.`excelRowLimit` AS `excelRowLimit`, `file_translate_history`.`pdfPageLimit` AS `pdfPageLimit`, `file_translate_history`.`from` AS `from`, `file_translate_history`.`to` AS `to`, `file_translate_history`.`cardType` AS `cardType`, `file_translate_history`.`schedule` AS `schedule`, `file_translate_history`.`uploadProgress` AS `uploadProgress`, `file_translate_history`.`downloadProgress` AS `downloadProgress`, `file_translate_history`.`sourceUploadSize` AS `sourceUploadSize`, `file_translate_history`.`sourceDownloadSize` AS `sourceDownloadSize`, `file_translate_history`.`targetDownloadSize` AS `targetDownloadSize`, `file_translate_history`.`sourceDownloadStatus` AS `sourceDownloadStatus`, `file_translate_history`.`targetDownloadStatus` AS `targetDownloadStatus`, `file_translate_history`.`transcription` AS `transcription`, `file_translate_history`.`createTime` AS `createTime` FROM file_translate_history where conversation_id= '' AND cardType!=0 AND status =4 ORDER BY createTime desc limit 1"
        // Read-only connection, no transaction, as for the other reads.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Fixed positions again, valid because this SELECT names its columns in the same
                // order as getAllLive and getAllList.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfConversationId: Int = 1
                val _columnIndexOfTaskId: Int = 2
                val _columnIndexOfContent: Int = 3
                val _columnIndexOfFileName: Int = 4
                val _columnIndexOfFileType: Int = 5
                val _columnIndexOfSourceFileUrl: Int = 6
                val _columnIndexOfTargetFileUrl: Int = 7
                val _columnIndexOfSourceDownloadUrl: Int = 8
                val _columnIndexOfDownloadUrl: Int = 9
                val _columnIndexOfStatus: Int = 10
                val _columnIndexOfStatusEn: Int = 11
                val _columnIndexOfFailReason: Int = 12
                val _columnIndexOfJobNumber: Int = 13
                val _columnIndexOfExcelRowLimit: Int = 14
                val _columnIndexOfPdfPageLimit: Int = 15
                val _columnIndexOfFrom: Int = 16
                val _columnIndexOfTo: Int = 17
                val _columnIndexOfCardType: Int = 18
                val _columnIndexOfSchedule: Int = 19
                val _columnIndexOfUploadProgress: Int = 20
                val _columnIndexOfDownloadProgress: Int = 21
                val _columnIndexOfSourceUploadSize: Int = 22
                val _columnIndexOfSourceDownloadSize: Int = 23
                val _columnIndexOfTargetDownloadSize: Int = 24
                val _columnIndexOfSourceDownloadStatus: Int = 25
                val _columnIndexOfTargetDownloadStatus: Int = 26
                val _columnIndexOfTranscription: Int = 27
                val _columnIndexOfCreateTime: Int = 28
                // limit 1 lets at most one row arrive, so a single step decides between a filled
                // entity and null.
                val _result: FileTranslateHistory?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpConversation_id: String
                    _tmpConversation_id = _stmt.getText(_columnIndexOfConversationId)
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpFileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpFileName = null
                    } else {
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpFileType: String?
                    if (_stmt.isNull(_columnIndexOfFileType)) {
                        _tmpFileType = null
                    } else {
                        _tmpFileType = _stmt.getText(_columnIndexOfFileType)
                    }
                    val _tmpSourceFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceFileUrl)) {
                        _tmpSourceFileUrl = null
                    } else {
                        _tmpSourceFileUrl = _stmt.getText(_columnIndexOfSourceFileUrl)
                    }
                    val _tmpTargetFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfTargetFileUrl)) {
                        _tmpTargetFileUrl = null
                    } else {
                        _tmpTargetFileUrl = _stmt.getText(_columnIndexOfTargetFileUrl)
                    }
                    val _tmpSourceDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadUrl)) {
                        _tmpSourceDownloadUrl = null
                    } else {
                        _tmpSourceDownloadUrl = _stmt.getText(_columnIndexOfSourceDownloadUrl)
                    }
                    val _tmpDownloadUrl: String?
                    if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null
                    } else {
                        _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    }
                    val _tmpStatus: Int?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        // For the returned row this is 4, the value the WHERE requires.
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    val _tmpStatusEn: String?
                    if (_stmt.isNull(_columnIndexOfStatusEn)) {
                        _tmpStatusEn = null
                    } else {
                        _tmpStatusEn = _stmt.getText(_columnIndexOfStatusEn)
                    }
                    val _tmpFailReason: String?
                    if (_stmt.isNull(_columnIndexOfFailReason)) {
                        _tmpFailReason = null
                    } else {
                        _tmpFailReason = _stmt.getText(_columnIndexOfFailReason)
                    }
                    val _tmpJobNumber: String?
                    if (_stmt.isNull(_columnIndexOfJobNumber)) {
                        _tmpJobNumber = null
                    } else {
                        _tmpJobNumber = _stmt.getText(_columnIndexOfJobNumber)
                    }
                    val _tmpExcelRowLimit: Int
                    _tmpExcelRowLimit = _stmt.getLong(_columnIndexOfExcelRowLimit).toInt()
                    val _tmpPdfPageLimit: Int
                    _tmpPdfPageLimit = _stmt.getLong(_columnIndexOfPdfPageLimit).toInt()
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        // The returned entity's cardType is non-null and nonzero, as the WHERE
                        // guarantees.
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpSchedule: Float?
                    if (_stmt.isNull(_columnIndexOfSchedule)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getDouble(_columnIndexOfSchedule).toFloat()
                    }
                    val _tmpUploadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                        _tmpUploadProgress = null
                    } else {
                        _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
                    }
                    val _tmpDownloadProgress: Int?
                    if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
                        _tmpDownloadProgress = null
                    } else {
                        _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
                    }
                    val _tmpSourceUploadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceUploadSize)) {
                        _tmpSourceUploadSize = null
                    } else {
                        _tmpSourceUploadSize = _stmt.getLong(_columnIndexOfSourceUploadSize)
                    }
                    val _tmpSourceDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadSize)) {
                        _tmpSourceDownloadSize = null
                    } else {
                        _tmpSourceDownloadSize = _stmt.getLong(_columnIndexOfSourceDownloadSize)
                    }
                    val _tmpTargetDownloadSize: Long?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadSize)) {
                        _tmpTargetDownloadSize = null
                    } else {
                        _tmpTargetDownloadSize = _stmt.getLong(_columnIndexOfTargetDownloadSize)
                    }
                    val _tmpSourceDownloadStatus: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfSourceDownloadStatus)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSourceDownloadStatus).toInt()
                    }
                    _tmpSourceDownloadStatus = _tmp?.let { it != 0 }
                    val _tmpTargetDownloadStatus: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfTargetDownloadStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfTargetDownloadStatus).toInt()
                    }
                    _tmpTargetDownloadStatus = _tmp_1?.let { it != 0 }
                    val _tmpTranscription: List<TranscriptionBean>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfTranscription)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfTranscription)
                    }
                    _tmpTranscription = if (_tmp_2 == null) {
                        null
                    } else {
                        __converters.toTranscriptionList(_tmp_2)
                    }
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _result = FileTranslateHistory()
                    _result.id = _tmpId
                    _result.conversation_id = _tmpConversation_id
                    _result.taskId = _tmpTaskId
                    _result.content = _tmpContent
                    _result.fileName = _tmpFileName
                    _result.fileType = _tmpFileType
                    _result.sourceFileUrl = _tmpSourceFileUrl
                    _result.targetFileUrl = _tmpTargetFileUrl
                    _result.sourceDownloadUrl = _tmpSourceDownloadUrl
                    _result.targetDownloadUrl = _tmpDownloadUrl
                    _result.status = _tmpStatus
                    _result.statusEn = _tmpStatusEn
                    _result.failReason = _tmpFailReason
                    _result.jobNumber = _tmpJobNumber
                    _result.excelRowLimit = _tmpExcelRowLimit
                    _result.pdfPageLimit = _tmpPdfPageLimit
                    _result.from = _tmpFrom
                    _result.to = _tmpTo
                    _result.cardType = _tmpCardType
                    _result.schedule = _tmpSchedule
                    _result.uploadProgress = _tmpUploadProgress
                    _result.downloadProgress = _tmpDownloadProgress
                    _result.sourceUploadSize = _tmpSourceUploadSize
                    _result.sourceDownloadSize = _tmpSourceDownloadSize
                    _result.targetDownloadSize = _tmpTargetDownloadSize
                    _result.sourceDownloadStatus = _tmpSourceDownloadStatus
                    _result.targetDownloadStatus = _tmpTargetDownloadStatus
                    _result.transcription = _tmpTranscription
                    _result.createTime = _tmpCreateTime
                } else {
                    // No row meets all three conditions.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets uploadProgress and sourceUploadSize on every row whose jobNumber equals the argument,
     * leaving all other columns unchanged, a narrower write than update, which rewrites the whole
     * row. progress and sourceUploadSize are non-null parameters, so this method cannot store NULL
     * in those two columns.
     */
    public override suspend fun updateProgress(
        jobNumber: String?,
        progress: Int,
        sourceUploadSize: Long,
    ) {
        // The SQL keeps the newlines and indentation of its source text, which SQLite treats as
        // whitespace. Parameter order is uploadProgress, sourceUploadSize, then jobNumber.
        val _sql: String = "\n" +
                "        UPDATE file_translate_history \n" +
                "        SET uploadProgress = ?, sourceUploadSize = ?\n" +
                "        WHERE jobNumber=?\n" +
                "    "
        // Writable connection inside a transaction, as for the other writes.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // _argIndex walks the placeholders in SQL order: 1 is uploadProgress, 2
                // sourceUploadSize, 3 jobNumber. Example: updateProgress(j, 40, 1024) sets
                // uploadProgress to 40 and sourceUploadSize to 1024 on the rows whose jobNumber is
                // j.
                var _argIndex: Int = 1
                // progress is an Int widened to Long; the readers narrow uploadProgress back with
                // toInt.
                _stmt.bindLong(_argIndex, progress.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, sourceUploadSize)
                _argIndex = 3
                // A null jobNumber binds NULL, so the WHERE matches no row and the update changes
                // nothing; a jobNumber shared by several rows updates all of them.
                if (jobNumber == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, jobNumber)
                }
                // One step executes the UPDATE; how many rows changed is not reported to the
                // caller.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The type converters this DAO needs: none.
     */
    public companion object {
        /**
         * Returns a new empty list on each call; the Converters this class uses are created in its
         * own __converters field rather than supplied through this list.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

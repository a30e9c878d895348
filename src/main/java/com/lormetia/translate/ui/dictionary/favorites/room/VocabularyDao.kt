/*
 * Stores vocabulary plans, their questions, per-date progress and study items, and reads them
 * back. Every insert goes through insert with one of the adapters. Every one-off read goes through
 * query, which binds its arguments with bindAll and passes the open statement to a reader:
 * firstRow or rows with a row mapper, or firstLong for a single number. The mappers read columns
 * by name through Row and rebuild list fields from text with the shared Converters, which the
 * adapters also use to turn lists into text. getStudyItemsLive returns LiveData instead of
 * suspending.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.VocabularyPlanDao
import kotlin.reflect.KClass

/**
 * Room DAO for the vocabulary plan tables, created by HiDatabase_Impl. VocabularyPlanDao declares
 * its suspend methods in Java form (a Continuation last, Object returned), which Kotlin overrides
 * as suspend functions.
 */
class VocabularyDao(private val __db: RoomDatabase) : VocabularyPlanDao {
    /**
     * One Converters instance serves both directions: the adapters call its ...ToString functions
     * for list fields, and the mappers call stringTo...List on the stored text.
     */
    private val converters = Converters()

    private val planInsertAdapter: EntityInsertAdapter<VocabularyPlan> = VocabularyPlanInsertAdapter()
    private val planUpdateAdapter: EntityDeleteOrUpdateAdapter<VocabularyPlan> = VocabularyPlanUpdateAdapter()
    private val questionInsertAdapter: EntityInsertAdapter<VocabularyQuestion> = VocabularyQuestionInsertAdapter()
    private val blankInsertAdapter: EntityInsertAdapter<BlankQuestion> = BlankQuestionInsertAdapter()
    private val judgeInsertAdapter: EntityInsertAdapter<JudgeQuestion> = JudgeQuestionInsertAdapter()
    private val spokenInsertAdapter: EntityInsertAdapter<SpokenQuestion> = SpokenQuestionInsertAdapter()

    /**
     * Like the other adapters written out in this class, it writes an id of 0 as NULL through
     * nullif, and OR REPLACE replaces a row whose key clashes. The values are listed in the column
     * order of the INSERT because bindAll numbers them from 1. options is stored as converted
     * text.
     */
    private val choiceInsertAdapter = object : EntityInsertAdapter<ChoiceQuestion>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vocabulary_plan_question_choice` (`id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChoiceQuestion) {
            bindAll(statement, listOf(entity.id, entity.def, converters.stringListToString(entity.options),
                entity.question, entity.usAudio, entity.usPron, entity.word, entity.languageCode))
        }
    }

    /**
     * Matches the choice adapter column for column but writes to vocabulary_plan_question_order.
     */
    private val orderInsertAdapter = object : EntityInsertAdapter<OrderQuestion>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vocabulary_plan_question_order` (`id`,`def`,`options`,`question`,`usAudio`,`usPron`,`word`,`languageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: OrderQuestion) {
            bindAll(statement, listOf(entity.id, entity.def, converters.stringListToString(entity.options),
                entity.question, entity.usAudio, entity.usPron, entity.word, entity.languageCode))
        }
    }

    private val studyItemInsertAdapter = object : EntityInsertAdapter<VocabularyStudyItemInfo>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vocabulary_progress_conversion` (`id`,`planKey`,`progressKey`,`date`,`txt`,`left`,`tipType`,`questionId`,`review`,`symbol`,`question`,`topWords`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        // isReview goes to the review column as 1 or 0, and topWords is converted to text. The
        // list must stay in step with the twelve columns above.
        override fun bind(statement: SQLiteStatement, entity: VocabularyStudyItemInfo) {
            bindAll(statement, listOf(entity.id, entity.planKey, entity.progressKey, entity.date, entity.txt,
                entity.left, entity.tipType, entity.questionId, entity.isReview, entity.symbol, entity.question,
                converters.stringListToString(entity.topWords)))
        }
    }

    private val progressInsertAdapter = object : EntityInsertAdapter<VocabularyPlanProgress>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vocabulary_plan_progress` (`id`,`planKey`,`date`,`needStudyWords`,`studiedWord`,`skipWord`,`reviewedWord`,`topWords`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        // The four id lists and topWords are each stored as converted text in their own column.
        override fun bind(statement: SQLiteStatement, entity: VocabularyPlanProgress) {
            bindAll(statement, listOf(entity.id, entity.planKey, entity.date,
                converters.longListToString(entity.needStudyWords), converters.longListToString(entity.studiedWord),
                converters.longListToString(entity.skipWord), converters.longListToString(entity.reviewedWord),
                converters.stringListToString(entity.topWords)))
        }
    }

    /** Binds values from position 1: null as NULL, numbers and booleans as integers, the rest as text. */
    private fun bindAll(statement: SQLiteStatement, values: List<Any?>) {
        // Parameter numbers start at 1, hence i + 1. For example, listOf(7L, true) binds 7 to
        // parameter 1 and 1 to parameter 2. Values that are neither null, Boolean nor Number, such
        // as strings, are bound as their toString text.
        values.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                is Number -> statement.bindLong(i + 1, value.toLong())
                else -> statement.bindText(i + 1, value.toString())
            }
        }
    }

    /**
     * Runs in a write transaction and returns the id reported by insertAndReturnId.
     */
    private suspend fun <T> insert(adapter: EntityInsertAdapter<T>, entity: T): Long =
        performSuspending(__db, false, true) { _connection -> adapter.insertAndReturnId(_connection, entity) }

    /** Runs a read-only query with its values bound as parameters and hands the statement to read. */
    private suspend fun <T> query(sql: String, args: List<Any?>, read: (SQLiteStatement) -> T): T =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            // finally closes the statement even if binding or read throws, so read must finish
            // with the statement here and cannot keep it.
            try {
                bindAll(_stmt, args)
                read(_stmt)
            } finally {
                _stmt.close()
            }
        }

    /**
     * One Row wraps the statement for the whole loop. Row holds no data of its own, so each make
     * call reads whatever row the last step moved to. An empty result gives an empty list.
     */
    private fun <T> rows(stmt: SQLiteStatement, make: (Row) -> T): List<T> {
        val row = Row(stmt)
        val _result: MutableList<T> = mutableListOf()
        while (stmt.step()) _result.add(make(row))
        return _result
    }

    /**
     * Steps only once, so just the first row is mapped even when the query has no LIMIT; with no
     * row the result is null.
     */
    private fun <T> firstRow(stmt: SQLiteStatement, make: (Row) -> T): T? = if (stmt.step()) make(Row(stmt)) else null

    /** The first column of the first row as a number, or null when there is none. */
    private fun firstLong(stmt: SQLiteStatement): Long? =
        if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0) else null

    private class Row(val stmt: SQLiteStatement) {
        /**
         * The index is resolved by name on every read, so mappers need no column positions; an
         * unknown name makes getColumnIndexOrThrow throw.
         */
        private fun index(name: String): Int = getColumnIndexOrThrow(stmt, name)
        /**
         * long, int and text read the cell without a NULL check, so they fit columns that the
         * entities hold as non-null. The OrNull variants return null for a NULL cell.
         */
        fun long(name: String): Long = stmt.getLong(index(name))
        fun int(name: String): Int = long(name).toInt()
        fun text(name: String): String = stmt.getText(index(name))
        fun longOrNull(name: String): Long? = index(name).let { if (stmt.isNull(it)) null else stmt.getLong(it) }
        fun textOrNull(name: String): String? = index(name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
    }

    /**
     * planType is read as nullable. Plans without a type are therefore found by the IS NULL
     * queries below, not by planType=?.
     */
    private fun plan(r: Row) = VocabularyPlan(r.long("id"), r.text("fromLanguage"), r.text("toLanguage"),
        r.int("dailyCount"), r.text("themeKey"), r.textOrNull("lessonKey"), r.text("themeName"),
        r.int("themeAllCount"), r.int("completeDays"), r.long("createDate"), r.longOrNull("planType")?.toInt())

    private fun progress(r: Row) = VocabularyPlanProgress(r.long("id"), r.long("planKey"), r.long("date"),
        converters.stringToLongList(r.textOrNull("needStudyWords")), converters.stringToLongList(r.textOrNull("studiedWord")),
        converters.stringToLongList(r.textOrNull("skipWord")), converters.stringToLongList(r.textOrNull("reviewedWord")),
        converters.stringToStringList(r.textOrNull("topWords")))

    private fun question(r: Row) =
        VocabularyQuestion(r.long("id"), r.long("planKey"), r.int("questionType"), r.long("questionId"))

    /**
     * left is required and comes back as true for any non-zero value. review may be NULL and then
     * stays null rather than becoming false.
     */
    private fun studyItem(r: Row) = VocabularyStudyItemInfo(r.long("id"), r.long("planKey"), r.long("progressKey"),
        r.long("date"), r.text("txt"), r.long("left") != 0L, r.int("tipType"), r.longOrNull("questionId"),
        r.longOrNull("review")?.let { it != 0L }, r.textOrNull("symbol"), r.textOrNull("question"),
        converters.stringToStringList(r.textOrNull("topWords")))

    private fun choice(r: Row) = ChoiceQuestion(r.long("id"), r.textOrNull("def"),
        converters.stringToStringList(r.textOrNull("options")), r.textOrNull("question"), r.textOrNull("usAudio"),
        r.textOrNull("usPron"), r.textOrNull("word"), r.textOrNull("languageCode"))

    private fun order(r: Row) = OrderQuestion(r.long("id"), r.textOrNull("def"),
        converters.stringToStringList(r.textOrNull("options")), r.textOrNull("question"), r.textOrNull("usAudio"),
        r.textOrNull("usPron"), r.textOrNull("word"), r.textOrNull("languageCode"))

    private fun blank(r: Row) = BlankQuestion(r.long("id"), r.textOrNull("def"), r.textOrNull("question"),
        r.textOrNull("usAudio"), r.textOrNull("usPron"), r.textOrNull("word"), r.textOrNull("languageCode"))

    private fun judge(r: Row) = JudgeQuestion(r.long("id"), r.textOrNull("word"), r.textOrNull("languageCode"))

    private fun spoken(r: Row) = SpokenQuestion(r.long("id"), r.textOrNull("question"), r.textOrNull("languageCode"))

    override suspend fun insertPlan(plan: VocabularyPlan): Long =
        insert(planInsertAdapter, plan)

    override suspend fun insertQuestion(question: VocabularyQuestion): Long =
        insert(questionInsertAdapter, question)

    override suspend fun insertChoiceQuestion(question: ChoiceQuestion): Long =
        insert(choiceInsertAdapter, question)

    override suspend fun insertOrderQuestion(question: OrderQuestion): Long =
        insert(orderInsertAdapter, question)

    override suspend fun insertJudgeQuestion(question: JudgeQuestion): Long =
        insert(judgeInsertAdapter, question)

    override suspend fun insertSpokenQuestion(question: SpokenQuestion): Long =
        insert(spokenInsertAdapter, question)

    override suspend fun insertStudyItem(studyItemInfo: VocabularyStudyItemInfo): Long =
        insert(studyItemInsertAdapter, studyItemInfo)

    override suspend fun insertPlanProgress(progress: VocabularyPlanProgress): Long =
        insert(progressInsertAdapter, progress)

    override suspend fun getPlanById(planId: Long): VocabularyPlan? =
        query("SELECT * FROM vocabulary_plan WHERE id=? ORDER BY id DESC LIMIT 1", listOf(planId)) {
            firstRow(it, ::plan)
        }

    override suspend fun getPlansByType(planType: Int): List<VocabularyPlan> =
        query("SELECT * FROM vocabulary_plan WHERE planType=? ORDER BY id DESC", listOf(planType)) {
            rows(it, ::plan)
        }

    override suspend fun getLatestPlanByType(planType: Int): VocabularyPlan? =
        query("SELECT * FROM vocabulary_plan WHERE planType=? ORDER BY id DESC LIMIT 1", listOf(planType)) {
            firstRow(it, ::plan)
        }

    /**
     * Finds plans whose planType is NULL; planType = ? could not find them, since NULL never
     * equals a bound value.
     */
    override suspend fun getLatestPlan(): VocabularyPlan? =
        query("SELECT * FROM vocabulary_plan WHERE planType IS NULL ORDER BY id DESC LIMIT 1", emptyList()) {
            firstRow(it, ::plan)
        }

    /**
     * The five arguments are bound in the order of the WHERE clause. A plan stored with a NULL
     * lessonKey or planType never matches here, because all five parameters are non-null.
     */
    override suspend fun getPlanByKeys(
        myLanguage: String, learnLanguage: String, themeKey: String, lessonKey: String, planType: Int): VocabularyPlan? = query(
        "SELECT * FROM vocabulary_plan WHERE fromLanguage=? AND toLanguage=? AND themeKey=? AND lessonKey=? AND planType=? ORDER BY id DESC LIMIT 1",
        listOf(myLanguage, learnLanguage, themeKey, lessonKey, planType)) { firstRow(it, ::plan) }

    /**
     * Only plans with neither a lessonKey nor a planType match, which is the counterpart of
     * getPlanByKeys.
     */
    override suspend fun getLatestPlanByTheme(themeKey: String): VocabularyPlan? =
        query("SELECT * FROM vocabulary_plan WHERE themeKey=? AND lessonKey IS NULL AND planType IS NULL ORDER BY id DESC LIMIT 1",
            listOf(themeKey)) { firstRow(it, ::plan) }

    override suspend fun getQuestionById(id: Long): VocabularyQuestion? =
        query("SELECT * FROM vocabulary_plan_question WHERE id=?", listOf(id)) { firstRow(it, ::question) }

    /**
     * count(0) yields one row holding the count; the 0 fallback covers only a missing or NULL
     * result, and the Long is narrowed to Int.
     */
    override suspend fun countPlanQuestions(planId: Long): Int =
        query("SELECT count(0) FROM vocabulary_plan_question WHERE planKey=?", listOf(planId)) {
            (firstLong(it) ?: 0L).toInt()
        }

    override suspend fun getBlankQuestionById(id: Long): BlankQuestion? =
        query("SELECT * FROM vocabulary_plan_question_blank WHERE id=? ORDER BY id DESC LIMIT 1", listOf(id)) {
            firstRow(it, ::blank)
        }

    /**
     * Selects only the id column, which firstLong reads at index 0; null means no row matched.
     * options must be the same text the adapter stored through stringListToString, or nothing
     * matches.
     */
    override suspend fun getChoiceQuestionId(question: String, word: String, options: String): Long? =
        query("SELECT id FROM vocabulary_plan_question_choice WHERE question=? AND word=? AND options=?",
            listOf(question, word, options), ::firstLong)

    override suspend fun getJudgeQuestionId(word: String): Long? =
        query("SELECT id FROM vocabulary_plan_question_judge WHERE word=?", listOf(word), ::firstLong)

    override suspend fun getOrderQuestionId(question: String, word: String, options: String): Long? =
        query("SELECT id FROM vocabulary_plan_question_order WHERE question=? AND word=? AND options=?",
            listOf(question, word, options), ::firstLong)

    override suspend fun getSpokenQuestionId(question: String): Long? =
        query("SELECT id FROM vocabulary_plan_question_spoken WHERE question=?", listOf(question), ::firstLong)

    /**
     * There is no LIMIT, so if several rows match, firstRow maps only the first one the database
     * returns.
     */
    override suspend fun getChoiceQuestion(question: String, word: String, options: String): ChoiceQuestion? =
        query("SELECT * FROM vocabulary_plan_question_choice WHERE question=? AND word=? AND options=?",
            listOf(question, word, options)) { firstRow(it, ::choice) }

    override suspend fun getChoiceQuestionById(id: Long): ChoiceQuestion? =
        query("SELECT * FROM vocabulary_plan_question_choice WHERE id=? ORDER BY id DESC LIMIT 1", listOf(id)) {
            firstRow(it, ::choice)
        }

    override suspend fun getOrderQuestion(question: String, word: String, options: String): OrderQuestion? =
        query("SELECT * FROM vocabulary_plan_question_order WHERE question=? AND word=? AND options=?",
            listOf(question, word, options)) { firstRow(it, ::order) }

    override suspend fun getOrderQuestionById(id: Long): OrderQuestion? =
        query("SELECT * FROM vocabulary_plan_question_order WHERE id=? ORDER BY id DESC LIMIT 1", listOf(id)) {
            firstRow(it, ::order)
        }

    override suspend fun getJudgeQuestionById(id: Long): JudgeQuestion? =
        query("SELECT * FROM vocabulary_plan_question_judge WHERE id=? ORDER BY id DESC LIMIT 1", listOf(id)) {
            firstRow(it, ::judge)
        }

    override suspend fun getSpokenQuestion(id: Long): SpokenQuestion? =
        query("SELECT * FROM vocabulary_plan_question_spoken WHERE id=? ORDER BY id DESC LIMIT 1", listOf(id)) {
            firstRow(it, ::spoken)
        }

    override suspend fun getStudyItemById(id: Long): VocabularyStudyItemInfo? =
        query("SELECT * FROM vocabulary_progress_conversion WHERE id=?", listOf(id)) { firstRow(it, ::studyItem) }

    /** Re-runs whenever vocabulary_progress_conversion is written through this database. */
    override fun getStudyItemsLive(isReview: Boolean): LiveData<List<VocabularyStudyItemInfo>> {
        val _sql = "SELECT * FROM vocabulary_progress_conversion WHERE review=? ORDER BY id ASC"
        // false means the query runs outside a transaction. The block prepares and closes its own
        // statement each time the LiveData refreshes after a write to the table. isReview binds as
        // 1 or 0, so rows whose review is NULL never appear.
        return __db.invalidationTracker.createLiveData(arrayOf("vocabulary_progress_conversion"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bindAll(_stmt, listOf(isReview))
                rows(_stmt, ::studyItem)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The plan and isReview must both match, and isReview is bound as 1 or 0; items come back in
     * ascending id order.
     */
    override suspend fun getStudyItems(planId: Long, isReview: Boolean): List<VocabularyStudyItemInfo> =
        query("SELECT * FROM vocabulary_progress_conversion WHERE planKey=? AND review=? ORDER BY id ASC",
            listOf(planId, isReview)) { rows(it, ::studyItem) }

    /**
     * EXISTS yields 1 or 0, which becomes true or false.
     */
    override suspend fun hasQuestion(planId: Long, questionId: Long): Boolean =
        query("SELECT EXISTS(SELECT 1 FROM vocabulary_plan_question WHERE planKey=? AND questionId=?)",
            listOf(planId, questionId)) { (firstLong(it) ?: 0L) != 0L }

    /**
     * The argument list follows the SQL, not the method signature: questionType is bound second
     * and questionId third.
     */
    override suspend fun getQuestionsByType(planId: Long, questionId: Long, questionType: Int): List<VocabularyQuestion> =
        query("SELECT * FROM vocabulary_plan_question WHERE planKey=? AND questionType=? AND questionId=?",
            listOf(planId, questionType, questionId)) { rows(it, ::question) }

    override suspend fun getPlanProgressList(planId: Long): List<VocabularyPlanProgress> =
        query("SELECT * FROM vocabulary_plan_progress WHERE planKey=? ORDER BY id DESC", listOf(planId)) {
            rows(it, ::progress)
        }

    /**
     * Returns the same rows as getPlanProgressList in the opposite order, lowest id first.
     */
    override suspend fun getPlanProgressAscending(planId: Long): List<VocabularyPlanProgress> =
        query("SELECT * FROM vocabulary_plan_progress WHERE planKey=? ORDER BY id ASC", listOf(planId)) {
            rows(it, ::progress)
        }

    /**
     * Returns the plan's progress row with the highest id, or null when the plan has none.
     */
    override suspend fun getLatestPlanProgress(planId: Long): VocabularyPlanProgress? =
        query("SELECT * FROM vocabulary_plan_progress WHERE planKey=? ORDER BY id DESC LIMIT 1", listOf(planId)) {
            firstRow(it, ::progress)
        }

    /**
     * date must equal the stored value exactly, and every progress row of the plan on that date is
     * returned.
     */
    override suspend fun getPlanProgressByDate(planId: Long, date: Long): List<VocabularyPlanProgress> =
        query("SELECT * FROM vocabulary_plan_progress WHERE planKey=? AND date=?", listOf(planId, date)) {
            rows(it, ::progress)
        }

    /** Room's @Update: the row with the plan's id takes its values; the result is unused by callers. */
    override suspend fun updatePlan(plan: VocabularyPlan) {
        // handle returns the number of changed rows, 0 when no row has the plan's id, and that
        // count is dropped here.
        performSuspending(__db, false, true) { _connection -> planUpdateAdapter.handle(_connection, plan) }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

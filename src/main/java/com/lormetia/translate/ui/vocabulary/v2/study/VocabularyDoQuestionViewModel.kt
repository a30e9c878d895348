/*
 * Runs a vocabulary question session as a queue of suspend steps. It loads the plan and today's
 * progress row, writes each question, answer and solution into the database and the conversation
 * list, and tells the page which answer panel to show. Steps wait in an ArrayDeque and run one at
 * a time, only when processNext pops them, so the page sets the pace. nextQuestion, answered and
 * finished clear and refill the queue. The progress fraction is recomputed from the id lists on
 * today's row, which answered appends to and saves before the next question is picked.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lockscreen.learn.getQuestionAnswer
import com.lormetia.translate.lockscreen.learn.getQuestionSentence
import com.lormetia.translate.lockscreen.learn.getQuestionWord
import com.lormetia.translate.lockscreen.learn.loadMoreQuestions
import com.lormetia.translate.lockscreen.learn.loadQuestion
import com.lormetia.translate.lockscreen.learn.pickNextQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import kotlinx.coroutines.launch
import unnamed.DateUtils2
import unnamed.Event
import unnamed.TranslateInfo

/**
 * The question flow of a vocabulary plan (type 0 learns today's words, type 1 reviews them): the
 * conversation list, the answer panel to show, the progress, and one-off events for the page.
 * The page calls [processNext] whenever it has shown the last update, which runs the next queued
 * step; a step that waits for the user leaves the queue empty.
 */
class VocabularyDoQuestionViewModel : ViewModel() {

    private val plan = MutableLiveData<VocabularyPlan>()
    private val studyItems = MutableLiveData<List<VocabularyStudyItemInfo>>()
    private val progress = MutableLiveData<Float>()
    /**
     * First is the panel type from optionTypeOf, second the loaded question detail for that panel;
     * 0 with null is posted between questions and when the session ends.
     */
    private val optionLayout = MutableLiveData<Pair<Int, Any?>>()
    /**
     * First is whether sound is on; every assignment in this class sets the second to null.
     */
    private val mute = MutableLiveData<Pair<Boolean, Int?>>()
    private val failed = MutableLiveData<Event<Boolean>>()
    private val congratulate = MutableLiveData<Event<Boolean>>()
    private val translate = MutableLiveData<Event<TranslateInfo>>()
    private val planComplete = MutableLiveData<Event<Boolean>>()
    private val optionLoading = MutableLiveData<Event<Boolean>>()
    private val optionsAnswer = MutableLiveData<Event<Boolean>>()
    private val playAudio = MutableLiveData<Event<String>>()
    private val learnDialog = MutableLiveData<Event<Boolean>>()
    private val playText = MutableLiveData<Event<String>>()
    private val searchWord = MutableLiveData<Event<String>>()

    fun planData(): LiveData<VocabularyPlan> = plan
    fun studyList(): LiveData<List<VocabularyStudyItemInfo>> = studyItems
    fun progressData(): LiveData<Float> = progress
    fun optionLayoutData(): LiveData<Pair<Int, Any?>> = optionLayout
    fun muteData(): LiveData<Pair<Boolean, Int?>> = mute
    fun failedEvent(): LiveData<Event<Boolean>> = failed
    fun congratulateEvent(): LiveData<Event<Boolean>> = congratulate
    fun translateEvent(): LiveData<Event<TranslateInfo>> = translate
    fun planCompleteEvent(): LiveData<Event<Boolean>> = planComplete
    fun optionLoadingEvent(): LiveData<Event<Boolean>> = optionLoading
    fun optionsAnswerEvent(): LiveData<Event<Boolean>> = optionsAnswer
    fun playAudioEvent(): LiveData<Event<String>> = playAudio
    fun learnDialogEvent(): LiveData<Event<Boolean>> = learnDialog
    fun playTextEvent(): LiveData<Event<String>> = playText
    fun searchWordEvent(): LiveData<Event<String>> = searchWord

    /**
     * Pending page steps; an empty queue means the flow is waiting for the user or has ended.
     */
    private val steps = ArrayDeque<suspend () -> Unit>()
    /**
     * The conversation kept here; studyItems always receives a fresh ArrayList copy, so observers
     * get a new list on each update.
     */
    private val items = ArrayList<VocabularyStudyItemInfo>()
    private var appContext: Context? = null
    private var isReview = false
    private var currentPlan: VocabularyPlan? = null
    /**
     * Today's row for the plan; answered appends ids to its lists in place and saves it, and
     * postProgress reads the same lists.
     */
    private var todayProgress: VocabularyPlanProgress? = null
    /**
     * Set when a question is shown and cleared at the start of answered, so a second submit for
     * the same question returns early.
     */
    private var currentQuestion: VocabularyQuestion? = null

    /**
     * Keeps only the application context for later steps, sets review mode for type 1, reads the
     * sound flag (default on), then starts runInit.
     */
    fun initData(context: Context, type: Int, planId: Long, showLearnDialog: Boolean) {
        val app = context.applicationContext
        appContext = app
        isReview = type == 1
        mute.value = HiSPUtil.getBoolean(KEY_SOUND_ON, true) to null
        viewModelScope.launch { runInit(this@VocabularyDoQuestionViewModel, showLearnDialog, planId, app, type) }
    }

    /** Runs the next queued step, if any. */
    fun processNext() {
        // The step is removed before it is launched, so steps it adds, like the panel step from
        // nextQuestion, go behind those already queued.
        val step = steps.removeFirstOrNull() ?: return
        viewModelScope.launch { step() }
    }

    fun onOptionLoadingEnd() = processNext()

    /** The continue panel moves on to the next question. */
    fun onContinueClick(context: Context) {
        // Clearing first drops any steps left from the answer, so only the hide and the next
        // question run.
        steps.clear()
        steps.addLast { optionLayout.value = 0 to null }
        steps.addLast { nextQuestion() }
        processNext()
    }

    fun switchMute(context: Context) {
        // A missing value counts as sound on, so the first toggle turns sound off.
        val soundOn = !(mute.value?.first ?: true)
        HiSPUtil.putBoolean(KEY_SOUND_ON, soundOn)
        mute.value = soundOn to null
    }

    fun submitAnswer(context: Context, answer: String, vocabularyQuestionId: Long?) {
        val question = currentQuestion ?: return
        viewModelScope.launch {
            // Both sides are trimmed and compared ignoring case, so " Apple " matches "apple"; a
            // null expected answer makes the comparison false, so the answer counts as wrong.
            val right = getQuestionAnswer(question, context)?.trim().equals(answer.trim(), ignoreCase = true)
            answered(answer, right, skipped = false)
        }
    }

    /**
     * For judge questions the page decides correctness and passes it in as rightAnswer.
     */
    fun submitJudgeAnswer(context: Context, answer: String, rightAnswer: Boolean) {
        currentQuestion ?: return
        viewModelScope.launch { answered(answer, rightAnswer, skipped = false) }
    }

    /**
     * A skip has no user answer and counts as wrong; outside review it is stored in skipWord.
     */
    fun skipQuestion(context: Context) {
        currentQuestion ?: return
        viewModelScope.launch { answered(null, false, skipped = true) }
    }

    /** A word typed into a blank question is its answer. */
    fun onSubmitWord(word: String) {
        // Returns early if initData has not run yet.
        val context = appContext ?: return
        if (word.isNotEmpty()) submitAnswer(context, word, currentQuestion?.id)
    }

    fun onLookupWord(word: String) {
        if (word.isNotEmpty()) searchWord.value = Event(word)
    }

    fun onStudyItemClick(context: Context, item: VocabularyStudyItemInfo) {
        searchWord.value = Event(item.txt)
    }

    private suspend fun loadPlanImpl(context: Context, planId: Long) {
        val dao = HiDatabase.getInstance(context).vocabularyPlanDao()
        // A positive id picks that plan; zero, a negative id or an id with no plan falls back to
        // the latest plan.
        val current = (if (planId > 0) dao.getPlanById(planId) else null) ?: dao.getLatestPlan()
        if (current == null) {
            failed.postValue(Event(true))
            return
        }
        currentPlan = current
        plan.postValue(current)
        // In study mode a missing row for today makes it call loadMoreQuestions and read again;
        // review mode does not try this, so it fails without a row.
        var progressRow = todayProgressOf(context, current)
        if (progressRow == null && !isReview) {
            loadMoreQuestions(current, context)
            progressRow = todayProgressOf(context, current)
        }
        if (progressRow == null) {
            failed.postValue(Event(true))
            return
        }
        todayProgress = progressRow
        val conversations = ArrayList(dao.getStudyItems(current.id, isReview).orEmpty())
        if (isReview) {
            runReview(this, context, conversations)
        } else {
            runStudy(this, context, conversations)
        }
    }

    /**
     * Matches by plan id and DateUtils2.currentDate(); only the first row is used.
     */
    private suspend fun todayProgressOf(context: Context, plan: VocabularyPlan): VocabularyPlanProgress? =
        HiDatabase.getInstance(context).vocabularyPlanDao()
            .getPlanProgressByDate(plan.id, DateUtils2.currentDate()).orEmpty().firstOrNull()

    /** Shows the conversation so far and the progress, then asks the next question. */
    private fun showConversations(conversations: ArrayList<VocabularyStudyItemInfo>) {
        items.clear()
        items.addAll(conversations)
        steps.clear()
        steps.addLast { postProgress() }
        steps.addLast { nextQuestion() }
        // With no earlier conversation the steps start at once; otherwise the list is posted and
        // the page must call processNext after rendering it.
        if (conversations.isEmpty()) processNext() else studyItems.postValue(ArrayList(items))
    }

    private suspend fun nextQuestion() {
        val context = appContext ?: return
        val progressRow = todayProgress ?: return
        // A null result means nothing is left to ask, which ends this part of the plan.
        val question = pickNextQuestion(progressRow, context, isReview, null)
        if (question == null) {
            finished()
            return
        }
        val detail = loadQuestion(question, context)
        currentQuestion = question
        val current = currentPlan ?: return
        // The question's sentence is shown if present, else its word; it is added as a left item
        // and the list is posted.
        addItem(context, current, question.id, detail?.getQuestionSentence() ?: detail?.getQuestionWord().orEmpty(), left = true, tipType = 0)
        // The panel is queued rather than shown, so it appears only after the page renders the
        // question and calls processNext.
        steps.addLast {
            // A null mute value also counts as sound on; only the question word is spoken.
            if (mute.value?.first != false) detail?.getQuestionWord()?.let { playText.value = Event(it) }
            optionLayout.value = optionTypeOf(detail) to detail
        }
    }

    /** Records the answer (or the skip), shows it with the right answer, and moves on. */
    private suspend fun answered(answer: String?, right: Boolean, skipped: Boolean) {
        val context = appContext ?: return
        val question = currentQuestion ?: return
        val current = currentPlan ?: return
        val progressRow = todayProgress ?: return
        // Cleared before the suspending database write, so taps during the write stop at the guard
        // above.
        currentQuestion = null
        val id = question.id
        // In review every outcome goes to reviewedWord; in study, skips go to skipWord and right
        // or wrong answers to studiedWord.
        when {
            isReview -> progressRow.reviewedWord = progressRow.reviewedWord.orEmpty() + id
            skipped -> progressRow.skipWord = progressRow.skipWord.orEmpty() + id
            else -> progressRow.studiedWord = progressRow.studiedWord.orEmpty() + id
        }
        HiDatabase.getInstance(context).vocabularyPlanDao().insertPlanProgress(progressRow)
        steps.clear()
        steps.addLast { optionLayout.value = 0 to null }
        steps.addLast { postProgress() }
        steps.addLast { nextQuestion() }
        // The user's answer is added without a post, so the list is posted once, after the
        // solution; tipType 2 marks a right answer, 1 a wrong one.
        if (answer != null) addItem(context, current, id, answer, left = false, tipType = 0, notify = false)
        val solution = getQuestionAnswer(question, context).orEmpty()
        addItem(context, current, id, solution, left = true, tipType = if (right) 2 else 1)
    }

    private suspend fun finished() {
        optionLayout.value = 0 to null
        // The queue is emptied so no step runs after the end event.
        steps.clear()
        // Today's words learnt lead on to their review; a finished review ends with the congratulation page.
        if (isReview) congratulate.value = Event(false) else planComplete.value = Event(true)
    }

    private fun postProgress() {
        val row = todayProgress ?: return
        // Study counts studied plus skipped against needStudyWords; review counts reviewedWord
        // against everything studied or skipped.
        val done = if (isReview) row.reviewedWord.orEmpty().size else row.studiedWord.orEmpty().size + row.skipWord.orEmpty().size
        val total = if (isReview) row.studiedWord.orEmpty().size + row.skipWord.orEmpty().size else row.needStudyWords.orEmpty().size
        // E.g. 3 studied and 1 skipped of 10 needed gives 0.4; a total of 0 gives 0 rather than
        // dividing by zero.
        progress.value = if (total <= 0) 0f else done.toFloat() / total
    }

    private suspend fun addItem(
        context: Context,
        plan: VocabularyPlan,
        questionId: Long,
        text: String,
        left: Boolean,
        tipType: Int,
        notify: Boolean = true,
    ) {
        // progressKey falls back to 0 when no row is loaded.
        val item = VocabularyStudyItemInfo(
            planKey = plan.id,
            progressKey = todayProgress?.id ?: 0L,
            txt = text,
            left = left,
            tipType = tipType,
            questionId = questionId,
            isReview = isReview,
        )
        // Saved before the local add, so if the insert throws the list stays unchanged.
        HiDatabase.getInstance(context).vocabularyPlanDao().insertStudyItem(item)
        items.add(item)
        if (notify) studyItems.value = ArrayList(items)
    }

    /**
     * Any other detail, null included, maps to 1.
     */
    private fun optionTypeOf(detail: Any?): Int = when (detail) {
        is BlankQuestion -> 2
        is ChoiceQuestion -> 3
        is OrderQuestion -> 4
        is JudgeQuestion -> 5
        is SpokenQuestion -> 6
        else -> 1
    }

    companion object {
        /**
         * Preference key for the sound flag, read in initData and written in switchMute.
         */
        private const val KEY_SOUND_ON = "key_vocabulary_sound_on"

        /** First lesson of a plan: the page shows the learn dialog and starts again once it closes. */
        suspend fun showLearnPlan(model: VocabularyDoQuestionViewModel, planId: Long, context: Context, type: Int) {
            model.learnDialog.postValue(Event(true))
        }

        suspend fun loadPlan(model: VocabularyDoQuestionViewModel, context: Context, type: Int, planId: Long) {
            model.loadPlanImpl(context, planId)
        }

        suspend fun processConversations(
            model: VocabularyDoQuestionViewModel,
            context: Context,
            conversations: ArrayList<VocabularyStudyItemInfo>,
        ) {
            model.showConversations(conversations)
        }

        /**
         * Returns the mutable LiveData itself, so callers can post to the conversation list
         * directly.
         */
        fun getAdapter(model: VocabularyDoQuestionViewModel): MutableLiveData<List<VocabularyStudyItemInfo>> = model.studyItems

        /** A message posted to the page's MessageHandler runs the next queued step. */
        fun handleMessage(model: VocabularyDoQuestionViewModel, msg: android.os.Message) = model.processNext()
    }
}

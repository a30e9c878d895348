/*
 * Declares the Room data access methods for vocabulary study plans, their questions of several
 * kinds, study items and per-plan progress rows. Room generates the implementation. Each method
 * with a Continuation delivers its result through that continuation, while getStudyItemsLive
 * returns LiveData instead. Questions, study items and progress rows point at a plan through a
 * planKey column that holds the plan id. The static $default helpers fill in Kotlin default
 * arguments, then delegate to the matching query.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface VocabularyPlanDao {

    // Default-argument entry points: a set bit in defaultMask selects the default value.
    static Object getLatestPlanByType$default(VocabularyPlanDao dao, int planType, Continuation continuation, int defaultMask, Object marker) {
        // A non-null marker signals a super call with default arguments, which this target rejects
        // with UnsupportedOperationException.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLastLearn");
        }
        // Bit 1 of the mask marks planType as omitted, so it falls back to 1; e.g. mask 1 with
        // planType 7 queries type 1, and mask 0 queries type 7.
        return dao.getLatestPlanByType((defaultMask & 1) != 0 ? 1 : planType, continuation);
    }

    static Object getPlanByKeys$default(VocabularyPlanDao dao, String myLanguage, String learnLanguage, String themeKey, String lessonKey, int planType, Continuation continuation, int defaultMask,
            Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: query");
        }
        // Mask bit 0x10 stands for the fifth parameter, planType, which defaults to 1. The four
        // key strings have no default and are always passed through.
        return dao.getPlanByKeys(myLanguage, learnLanguage, themeKey, lessonKey, (defaultMask & 0x10) != 0 ? 1 : planType, continuation);
    }

    static Object getStudyItems$default(VocabularyPlanDao dao, long planId, boolean isReview, Continuation continuation, int defaultMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryConversationsByPlan");
        }
        // Mask bit 2 stands for the second parameter, isReview, which defaults to false.
        return dao.getStudyItems(planId, (defaultMask & 2) != 0 ? false : isReview, continuation);
    }

    static Object getPlansByType$default(VocabularyPlanDao dao, int planType, Continuation continuation, int defaultMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLearnList");
        }
        // Uses the same bit and the same default of 1 as getLatestPlanByType, but returns the
        // whole list.
        return dao.getPlansByType((defaultMask & 1) != 0 ? 1 : planType, continuation);
    }

    /**
     * With REPLACE, inserting a row whose primary key or unique key already exists deletes the old
     * row and writes the new one. The Long delivered is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = VocabularyPlan.class)
    Object insertPlan(VocabularyPlan plan, Continuation<? super Long> continuation);

    /**
     * Rows of this entity are the ones read back from vocabulary_plan_question, filtered by
     * planKey, questionType and questionId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = VocabularyQuestion.class)
    Object insertQuestion(VocabularyQuestion question, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ChoiceQuestion.class)
    Object insertChoiceQuestion(ChoiceQuestion question, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = OrderQuestion.class)
    Object insertOrderQuestion(OrderQuestion question, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = JudgeQuestion.class)
    Object insertJudgeQuestion(JudgeQuestion question, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = SpokenQuestion.class)
    Object insertSpokenQuestion(SpokenQuestion question, Continuation<? super Long> continuation);

    /**
     * Study item rows are read back from vocabulary_progress_conversion, by id, by review flag, or
     * by plan and review flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = VocabularyStudyItemInfo.class)
    Object insertStudyItem(VocabularyStudyItemInfo studyItemInfo, Continuation<? super Long> continuation);

    /**
     * Progress rows land in vocabulary_plan_progress and are later listed per plan in both orders
     * or matched by date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = VocabularyPlanProgress.class)
    Object insertPlanProgress(VocabularyPlanProgress progress, Continuation<? super Long> continuation);

    /**
     * Filtering on id already yields at most one row, so the ordering and limit here do not change
     * the result.
     */
    @Query("SELECT * FROM vocabulary_plan WHERE id=:planId ORDER BY id DESC LIMIT 1")
    Object getPlanById(long planId, Continuation<? super VocabularyPlan> continuation);

    /**
     * All plans of one type, highest id first.
     */
    @Query("SELECT * FROM vocabulary_plan WHERE planType=:planType ORDER BY id DESC")
    Object getPlansByType(int planType, Continuation<? super List<VocabularyPlan>> continuation);

    @Query("SELECT * FROM vocabulary_plan WHERE planType=:planType ORDER BY id DESC LIMIT 1")
    Object getLatestPlanByType(int planType, Continuation<? super VocabularyPlan> continuation);

    /**
     * Uses IS NULL because planType = NULL never matches in SQL, so this finds plans stored
     * without a type.
     */
    @Query("SELECT * FROM vocabulary_plan WHERE planType IS NULL ORDER BY id DESC LIMIT 1")
    Object getLatestPlan(Continuation<? super VocabularyPlan> continuation);

    /**
     * All five columns must be equal. A null argument makes its comparison false in SQL, so plans
     * with a null lessonKey or planType are never found here.
     */
    @Query("SELECT * FROM vocabulary_plan WHERE fromLanguage=:myLanguage AND toLanguage=:learnLanguage AND themeKey=:themeKey AND lessonKey=:lessonKey AND planType=:planType ORDER BY id DESC LIMIT 1")
    Object getPlanByKeys(String myLanguage, String learnLanguage, String themeKey, String lessonKey, int planType, Continuation<? super VocabularyPlan> continuation);

    /**
     * Picks the newest plan for a theme whose lessonKey and planType are both unset, the reverse
     * of the match in getPlanByKeys.
     */
    @Query("SELECT * FROM vocabulary_plan WHERE themeKey=:themeKey AND lessonKey IS NULL AND planType IS NULL ORDER BY id DESC LIMIT 1")
    Object getLatestPlanByTheme(String themeKey, Continuation<? super VocabularyPlan> continuation);

    @Query("SELECT * FROM vocabulary_plan_question WHERE id=:id")
    Object getQuestionById(long id, Continuation<? super VocabularyQuestion> continuation);

    /**
     * count(0) counts every matching row and gives 0 when the plan has no questions.
     */
    @Query("SELECT count(0) FROM vocabulary_plan_question WHERE planKey=:planId")
    Object countPlanQuestions(long planId, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_blank WHERE id=:id ORDER BY id DESC LIMIT 1")
    Object getBlankQuestionById(long id, Continuation<? super BlankQuestion> continuation);

    /**
     * The options text is compared as stored, so it must match the inserted string exactly. If
     * several rows match, the single Long takes the first one Room reads.
     */
    @Query("SELECT id FROM vocabulary_plan_question_choice WHERE question=:question AND word=:word AND options=:options")
    Object getChoiceQuestionId(String question, String word, String options, Continuation<? super Long> continuation);

    /**
     * Judge questions are matched on word alone, unlike choice and order questions.
     */
    @Query("SELECT id FROM vocabulary_plan_question_judge WHERE word=:word")
    Object getJudgeQuestionId(String word, Continuation<? super Long> continuation);

    @Query("SELECT id FROM vocabulary_plan_question_order WHERE question=:question AND word=:word AND options=:options")
    Object getOrderQuestionId(String question, String word, String options, Continuation<? super Long> continuation);

    /**
     * Spoken questions are matched on question text alone.
     */
    @Query("SELECT id FROM vocabulary_plan_question_spoken WHERE question=:question")
    Object getSpokenQuestionId(String question, Continuation<? super Long> continuation);

    /**
     * Same exact three-column match as getChoiceQuestionId, but returns the whole row.
     */
    @Query("SELECT * FROM vocabulary_plan_question_choice WHERE question=:question AND word=:word AND options=:options")
    Object getChoiceQuestion(String question, String word, String options, Continuation<? super ChoiceQuestion> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_choice WHERE id=:id ORDER BY id DESC LIMIT 1")
    Object getChoiceQuestionById(long id, Continuation<? super ChoiceQuestion> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_order WHERE question=:question AND word=:word AND options=:options")
    Object getOrderQuestion(String question, String word, String options, Continuation<? super OrderQuestion> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_order WHERE id=:id ORDER BY id DESC LIMIT 1")
    Object getOrderQuestionById(long id, Continuation<? super OrderQuestion> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_judge WHERE id=:id ORDER BY id DESC LIMIT 1")
    Object getJudgeQuestionById(long id, Continuation<? super JudgeQuestion> continuation);

    @Query("SELECT * FROM vocabulary_plan_question_spoken WHERE id=:id ORDER BY id DESC LIMIT 1")
    Object getSpokenQuestion(long id, Continuation<? super SpokenQuestion> continuation);

    @Query("SELECT * FROM vocabulary_progress_conversion WHERE id=:id")
    Object getStudyItemById(long id, Continuation<? super VocabularyStudyItemInfo> continuation);

    /**
     * Spans every plan. Room runs the query off the main thread and emits again whenever
     * vocabulary_progress_conversion changes.
     */
    @Query("SELECT * FROM vocabulary_progress_conversion WHERE review=:isReview ORDER BY id ASC")
    LiveData<List<VocabularyStudyItemInfo>> getStudyItemsLive(boolean isReview);

    /**
     * Items for one plan and review flag, oldest id first.
     */
    @Query("SELECT * FROM vocabulary_progress_conversion WHERE planKey=:planId AND review=:isReview ORDER BY id ASC")
    Object getStudyItems(long planId, boolean isReview, Continuation<? super List<VocabularyStudyItemInfo>> continuation);

    /**
     * EXISTS yields 0 or 1, which Room maps to Boolean, and it stops at the first matching row.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM vocabulary_plan_question WHERE planKey=:planId AND questionId=:questionId)")
    Object hasQuestion(long planId, long questionId, Continuation<? super Boolean> continuation);

    /**
     * Room binds arguments by name, so the Java order planId, questionId, questionType need not
     * follow the order in the SQL.
     */
    @Query("SELECT * FROM vocabulary_plan_question WHERE planKey=:planId AND questionType=:questionType AND questionId=:questionId")
    Object getQuestionsByType(long planId, long questionId, int questionType, Continuation<? super List<VocabularyQuestion>> continuation);

    /**
     * Newest progress first; getPlanProgressAscending returns the same rows oldest first.
     */
    @Query("SELECT * FROM vocabulary_plan_progress WHERE planKey=:planId ORDER BY id DESC")
    Object getPlanProgressList(long planId, Continuation<? super List<VocabularyPlanProgress>> continuation);

    @Query("SELECT * FROM vocabulary_plan_progress WHERE planKey=:planId ORDER BY id ASC")
    Object getPlanProgressAscending(long planId, Continuation<? super List<VocabularyPlanProgress>> continuation);

    @Query("SELECT * FROM vocabulary_plan_progress WHERE planKey=:planId ORDER BY id DESC LIMIT 1")
    Object getLatestPlanProgress(long planId, Continuation<? super VocabularyPlanProgress> continuation);

    /**
     * date is compared as an exact long, so only rows stored with the very same value match.
     */
    @Query("SELECT * FROM vocabulary_plan_progress WHERE planKey=:planId AND date=:date")
    Object getPlanProgressByDate(long planId, long date, Continuation<? super List<VocabularyPlanProgress>> continuation);

    /**
     * The row to update is found by the entity's primary key. REPLACE applies only if the new
     * values hit a uniqueness conflict.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updatePlan(VocabularyPlan plan, Continuation<? super Unit> continuation);
}

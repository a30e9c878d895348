/*
 * Loads a vocabulary plan and its progress records on the IO dispatcher, then publishes the
 * results through LiveData: an invalid-plan flag, the plan itself, a summed word count, the review
 * mode and a numeric result code. Call init first. It rejects a null or zero id without querying
 * the database; otherwise it records the mode and starts the load.
 */
package com.lormetia.translate.ui.vocabulary.v2.congratulate

import android.content.Context
import androidx.lifecycle.LiveData
import com.lormetia.translate.lockscreen.learn.isPlanCompleted
import com.lormetia.translate.lockscreen.learn.isReviewOver
import com.lormetia.translate.lockscreen.learn.isStudyDoneWithSkip
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import kotlinx.coroutines.Dispatchers
import unnamed.Logger2
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import unnamed.update
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

class CongratulateViewModel : ViewModel() {

    companion object

    private val _invalidPlan = MutableLiveData<Boolean>()
    val invalidPlanState: LiveData<Boolean> = _invalidPlan
    private val _currentPlan = MutableLiveData<VocabularyPlan>()
    val currentPlanState: LiveData<VocabularyPlan> = _currentPlan

    private val _wordCount = MutableLiveData<Int>()
    val wordCountState: LiveData<Int> = _wordCount

    private val _result = MutableLiveData<Int>()
    val resultState: LiveData<Int> = _result

    private val _reviewMode = MutableLiveData<Boolean>()
    val reviewModeState: LiveData<Boolean> = _reviewMode

    /**
     * A null or 0L id sets only the invalid flag, so the review-mode, plan, count and result
     * states are never set.
     */
    fun init(context: Context, planId: Long?, isReview: Boolean) {
        if (planId == null || planId == 0L) {
            _invalidPlan.update(true)
		} else {
            _reviewMode.update(isReview)
            viewModelScope.launch(Dispatchers.IO) { initImpl(context, planId, isReview) }
		}
	}

	private suspend fun initImpl(context: Context,planId: Long,isReview:Boolean){
        val plan = HiDatabase.getInstance(context).vocabularyPlanDao().getPlanById(planId)
        // When no plan is found, the load stops here, so neither the word count nor the result is
        // published.
        if (plan == null) {
            _invalidPlan.update(true)
            return
        } else {
            _currentPlan.update(plan)
        }
        val todayProgress = HiDatabase.getInstance(context).vocabularyPlanDao().getPlanProgressList(plan.id)
        var tempSum = 0
        // Adds up the sizes of the reviewed-word lists in review mode, or of the studied-word
        // lists otherwise. A null list counts as 0, and a null progress list leaves the total at
        // 0. For example, entries with 3 and 4 studied words give 7.
        todayProgress?.forEach {
            tempSum += if (isReview) it.reviewedWord?.size ?: 0 else it.studiedWord?.size ?: 0
        }
        _wordCount.update(tempSum)

        // Only planType 1 counts as a learning plan; every other value can take the
        // review-completion branch below.
        val isLearnPlan = plan.planType == 1
        val isTodayTaskCompleted =
            plan.isStudyDoneWithSkip(context, todayProgress)
        Logger2.log(
            "CongratulateViewModel",
            "initImpl planId:$planId studyDone:$isTodayTaskCompleted isLearn：$isLearnPlan isRevie:$isReview"
        )
        // The result is 1 when today's task and the whole plan are both complete, and 3 when only
        // today's task is complete. Otherwise it is 2, except that a non-learning plan in review
        // mode gets 3 when isReviewOver is false.
        if (isTodayTaskCompleted) {
            val result = plan.isPlanCompleted(context, todayProgress)
            when (result) {
                true -> {
                    _result.update(1)
                }
                else -> {
                    _result.update(3)
                }
            }
        } else {
            if (!isLearnPlan && isReview) {
                val isAllReview = plan.isReviewOver(context, todayProgress)
                when (isAllReview) {
                    true -> {
                        _result.update(2)
                    }
                    else -> {
                        _result.update(3)
                    }
                }
            } else {
                _result.update(2)
            }
        }
    }
}

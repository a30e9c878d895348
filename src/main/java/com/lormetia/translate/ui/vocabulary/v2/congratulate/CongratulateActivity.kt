/*
 * Shows a completion screen after a vocabulary plan or course session. It reads the plan id,
 * review flag and optional plan type from the launching Intent and passes the id and review flag
 * to CongratulateViewModel. It then draws the plan name, word progress and continue-button label
 * from the view model's LiveData states. The continue button opens the learn or practice screen
 * chosen by the result code and finishes with RESULT_OK, while back and close finish with
 * RESULT_CANCELED. Entry, exit and each click log an analytics event whose name depends on whether
 * planType is 1.
 */
package com.lormetia.translate.ui.vocabulary.v2.congratulate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.trackEventWithInstallId
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DimenHelper
import unnamed.Logger
import unnamed.ViewOutlineHelper
import unnamed.VocabularyCongratulationBinding
import unnamed.shareApp

class CongratulateActivity : BaseBindingActivity<VocabularyCongratulationBinding>() {


    /**
     * Created in createObserver. Every use goes through a safe call, so until then observers are
     * not attached and the continue button does nothing.
     */
    private var mCongratulateViewModel: CongratulateViewModel? = null

    /**
     * Null when the Intent has no type extra or a non-positive one. A value of 1 selects the
     * Course_* event names and anything else selects the vocabulary names.
     */
    private var planType: Int? = null

    /**
     * Yields 0L when the extra is missing and null only when there is no Intent.
     */
    private fun getPlanId(intent: Intent?): Long? {
        return intent?.getLongExtra(KEY_PLAN_ID, 0L)
    }

    /**
     * A null plan leaves the name and progress views unchanged.
     */
    private fun updatePlanInfo(plan: VocabularyPlan?) {

        plan?.let {

            setPlanName(it.themeName)

            // The end tip is the total count followed by the word string, so 20 words become "20"
            // plus R.string.vocabulary_words, and the same count becomes the bar maximum.
            binding.progressWidget.setEndTip(plan.themeAllCount.toString() + getString(R.string.vocabulary_words))
            binding.progressWidget.setMaxProgress(plan.themeAllCount)
        }
    }

    private fun setPlanName(planName: String?) {
        binding.congratulatePlanName.text = planName
    }

    /**
     * Hides the title text and right-hand controls, leaving only the left close control, which
     * finishes the screen and logs a close event.
     */
    private fun initTitle() {
        binding.titleLayout.titleText.visibility = View.GONE
        binding.titleLayout.titleRightIcon.visibility = View.GONE
        binding.titleLayout.titleRightClick.visibility = View.GONE

        binding.titleLayout.titleLeftClick.setOnClickListener {
            onClickBack()
            lifecycleScope.launch(Dispatchers.Main) {
                if (planType == 1) {
                    applicationContext.trackEventWithInstallId(
                        "Course_finish_close_click"
                    )
                } else {
                    applicationContext.trackEventWithInstallId(
                        "VO_learn_finish_close_click"
                    )
                }
            }
        }

        binding.titleLayout.titleBackIcon.setImageResource(R.drawable.ic_vocabulary_congratulate_back)
    }

    /**
     * Review mode uses the purple pill, review share background and color_7A7EFF, and normal mode
     * uses the blue set and color_0066FF; the progress widget gets the same flag.
     */
    private fun initPlanCompleteTheme(isReview: Boolean) {
        Logger.log("CongratulateActivity", "initPlanCompleteTheme isReview:$isReview")
        if (isReview) {
            binding.congratulateContinue.backgroundRes(R.drawable.glass_bg_pill_purple_40)
            binding.congratulateShare.setBackgroundResource(R.drawable.congratulate_share_bg_review)
            binding.tvShare.setTextColor(ContextCompat.getColor(this, R.color.color_7A7EFF))
            binding.congratulatePlanName.setTextColor(ContextCompat.getColor(this, R.color.color_7A7EFF))
        } else {
            binding.congratulateContinue.backgroundRes(R.drawable.glass_bg_pill_blue_40)
            binding.congratulateShare.setBackgroundResource(R.drawable.congratulate_share_bg)
            binding.tvShare.setTextColor(ContextCompat.getColor(this, R.color.color_0066FF))
            binding.congratulatePlanName.setTextColor(ContextCompat.getColor(this, R.color.color_0066FF))
        }

        binding.progressWidget.setProgressTheme(isReview)
    }


    /**
     * Reads the view model's review state and falls back to false while that state is unset or the
     * view model is absent.
     */
    private fun isReview(): Boolean {
        return mCongratulateViewModel?.reviewModeState?.value ?: false
    }

    /**
     * Reads the flag straight from the launch extras, so it can be used before the view model
     * exposes its state.
     */
    private fun isReview(intent: Intent?): Boolean {
        return intent?.getBooleanExtra(KEY_REVIEW, false) ?: false
    }

    /**
     * RESULT_CANCELED tells the caller that the user left without continuing.
     */
    private fun onClickBack() {
        lifecycleScope.launch {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Acts only when both the current plan and the result code are set. If the result is null,
     * return@let skips everything, including finish().
     */
    private fun onClickContinue() {
        mCongratulateViewModel?.currentPlanState?.value?.let { plan ->
            val planId = plan.id
            val result = mCongratulateViewModel?.resultState?.value ?: return@let
            // Result 2 opens the learn screen and 3 opens practice for the same plan id. Any other
            // code, such as 1, launches nothing but still finishes below.
            when (result) {
                2 -> {
                    launchSafely(
                        VocabularyDoQuestionActivityV2.createLearnIntent(this, planId)
                    )
                }

                3 -> {
                    launchSafely(
                        VocabularyDoQuestionActivityV2.createPracticeIntent(this, planId)
                    )
                }
            }
            // RESULT_OK is set even when no next screen was launched.
            setResult(Activity.RESULT_OK)
            finish()

            lifecycleScope.launch(Dispatchers.Main) {
                if (planType == 1) {
                    applicationContext.trackEventWithInstallId(
                        "Course_finish_continue_click"
                    )
                } else {
                    applicationContext.trackEventWithInstallId(
                        "VO_learn_finish_continue"
                    )
                }
            }
        }
    }

    private fun onClickShare() {
        shareApp()

        lifecycleScope.launch(Dispatchers.Main) {
            if (planType == 1) {
                applicationContext.trackEventWithInstallId(
                    "Course_finish_share_click"
                )
            } else {
                applicationContext.trackEventWithInstallId(
                    "VO_learn_finish_share"
                )
            }
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun createObserver(bundle: Bundle?) {
        // Keeps the existing instance if this runs again for the same Activity.
        if (mCongratulateViewModel == null) {
            mCongratulateViewModel = ViewModelProvider(this).get(CongratulateViewModel::class.java)
        }

        // A missing plan id extra reaches the view model as 0L.
        mCongratulateViewModel?.init(this, getPlanId(intent), isReview(intent))

        // A missing extra reads as -1 and becomes null, 0 also becomes null, and 1 stays 1.
        planType = intent?.getIntExtra(KEY_PLAN_TYPE, -1)?.run {
            if (this > 0) this else null
        }

        lifecycleScope.launch(Dispatchers.Main) {
            if (planType == 1) {
                applicationContext.trackEventWithInstallId(
                    "Course_finish_page_enter"
                )
            } else {
                applicationContext.trackEventWithInstallId(
                    "Vo_learn_finish_enter"
                )
            }
        }
    }

    override fun initObserver(bundle: Bundle?) {

        mCongratulateViewModel?.currentPlanState?.observe(this@CongratulateActivity) { plan ->
            updatePlanInfo(plan)
        }

        mCongratulateViewModel?.wordCountState?.observe(this@CongratulateActivity) { wordCount ->
            binding.progressWidget.setStartTip(0.toString() + getString(R.string.vocabulary_word))
            binding.progressWidget.setCurProgress(wordCount)
        }

        // Code 1 shows the complete-course label. Codes 2 and 3 swap the continue and
        // continue-study labels depending on review mode, so code 2 reads continue-study in review
        // mode and continue otherwise.
        mCongratulateViewModel?.resultState?.observe(this@CongratulateActivity) {
            Logger.log("CongratulateActivity", "initObserver isReview:${isReview()} it：${it}")
            when (it) {
                1 -> {
                    binding.congratulateContinue.textRes(R.string.complete_the_course)
                }

                2 -> {
                    if (isReview()) {
                        binding.congratulateContinue.textRes(R.string.vocabulary_continue_study)
                    } else {
                        binding.congratulateContinue.textRes(R.string.continue_button)
                    }
                }

                3 -> {
                    if (isReview()) {
                        binding.congratulateContinue.textRes(R.string.continue_button)
                    } else {
                        binding.congratulateContinue.textRes(R.string.vocabulary_continue_study)
                    }
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {

        initTitle()

        // The theme uses the Intent extra rather than the view model state.
        initPlanCompleteTheme(isReview(intent))

        // Clips the top background to a circle and the bottom layout to the 12 corner-radius
        // dimension.
        ViewOutlineHelper.setOutline(MyViewOutlineProvider(0F, MyViewOutlineProvider.CIRCLE), binding.topCircleBg)

        val cornerRadius = DimenHelper.getDimension(resources, R.dimen.tab_corner_radius_12)
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(
                cornerRadius
            ),
            binding.congratulateBottomLayout
        )

        ViewOutlineHelper.setOutline(MyViewOutlineProvider(type = 10), binding.congratulateShare)

        binding.congratulateContinue.setOnClickListener { onClickContinue() }

        binding.congratulateShare.setOnClickListener {
            doubleClick().execute {
                onClickShare()
            }
        }

        // System back finishes the screen the same way as the title close control but logs no
        // event.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onClickBack()
            }
        })
    }


    override fun onResume() {
        super.onResume()

    }

    override fun isLight(): Boolean {
        return false
    }

    /**
     * The exit event is logged only when planType is null, so course flows log nothing here. It
     * fires on every stop, including when the app only goes to the background.
     */
    override fun onStop() {
        super.onStop()
        lifecycleScope.launch(Dispatchers.Main) {
            if (planType == null) {
                applicationContext.trackEventWithInstallId(
                    "Vo_learn_finish_exit"
                )
            }

        }
    }

    override fun inflateBinding(): VocabularyCongratulationBinding {
        return VocabularyCongratulationBinding.inflate(layoutInflater)
    }


    /**
     * 伴生对象，用于启动Activity
     */
    companion object {
        private const val KEY_PLAN_ID = "_key_plan_id"
        private const val KEY_REVIEW = "_key_review"
        private const val KEY_PLAN_TYPE = "_key_plan_type"


        /**
         * The type extra is written only when planType is non-null; otherwise the receiver reads
         * -1 and stores null.
         */
        fun createIntent(activity: Activity, planId: Long, isReview: Boolean, planType: Int?): Intent {
            val intent = Intent(activity, CongratulateActivity::class.java)
            intent.putExtra(KEY_PLAN_ID, planId)
            intent.putExtra(KEY_REVIEW, isReview)
            planType?.let {
                intent.putExtra(KEY_PLAN_TYPE, it)
            }
            return intent
        }
    }
}

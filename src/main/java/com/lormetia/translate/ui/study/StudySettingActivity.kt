/*
 * A two-step study setup screen: the user first picks their own language and a language to learn,
 * then picks a scene lesson, and the activity then opens the question page for the resulting study
 * plan. State lives in StudySettingViewModel. The activity observes its LiveData to render the
 * step, the texts, the scene list, the loading animation and the plan results, and it forwards
 * clicks and picker results back to it through setMyLanguage, setLearnLanguage and clickNext.
 * Observers are attached only if the view model was already obtained in createObserver. A
 * successful plan result starts VocabularyDoQuestionActivityV2, returns the plan id and a change
 * flag to the caller, and finishes this screen; a failed result finishes it with no result set.
 */
package com.lormetia.translate.ui.study

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setLottieColor
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lockscreen.learn.StudySettingViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ColorAlphaHelper
import unnamed.DimenHelper
import unnamed.Event
import unnamed.Logger4
import unnamed.SceneLessonAdapter
import unnamed.StudySettingBinding
import unnamed.ViewOutlineHelper

class StudySettingActivity :
    BaseBindingActivity<StudySettingBinding>() {

    private var viewModel: StudySettingViewModel? = null
    private var sceneAdapter: SceneLessonAdapter? = null

    /**
     * Holds the view inflated from loadingStub on the first loading event; it stays null until
     * then, or if inflation fails.
     */
    private var loadingView: View? = null

    /**
     * Both launchers are registered in onCreate because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    private var myLanguageLauncher: ActivityResultLauncher<Intent>? = null

    private var learnLanguageLauncher: ActivityResultLauncher<Intent>? = null

    override fun inflateBinding(): StudySettingBinding = StudySettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myLanguageLauncher = myLanguageLauncher()
        learnLanguageLauncher = learnLanguageLauncher()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        val roundProvider = MyViewOutlineProvider(radiusDp = 10)
        val btn = binding.nextButton
        ViewOutlineHelper.setOutline(roundProvider, btn)
        btn.setOnClickListener {
            onClickNext()
        }
    }

    override fun initObserver(savedInstanceState: Bundle?) {

        // With no view model nothing is observed, so none of the LiveData below would ever update
        // the screen.
        val vm = viewModel ?: return

        vm.buttonTextLive.observe(this) {
            updateNextTxt(it)
        }

        vm.titleResLive.observe(this) {
            updateTitleTxt(it)
        }

        vm.stepStateLive.observe(this) {
            updateStepView(it)
        }

        vm.learnLanguageLive.observe(this) {
            setLearnLanguage(it)
        }

        vm.myLanguageLive.observe(this) {
            setMyLanguage(it)
        }

        vm.sceneListLive.observe(this) {
            updateSceneLessonList(it)
        }

        vm.selectedSceneLive.observe(this) {
            updateSelectedScene(it)
        }

        // planIdResultLive leads to the create path, where the caller receives KEY_IS_CHANGE
        // false. createdPlanIdLive below leads to the change path, where it receives true.
        vm.planIdResultLive.observe(this) {
            handleCreatePlanResult(it)
        }

        vm.createdPlanIdLive.observe(this) {
            handleChangePlanResult(it)
        }

        vm.loadingFlagLive.observe(this) {
            handleLoadingScene(it)
        }
    }

    /**
     * This is the starting layout: the language step is shown and the scene step stays hidden
     * until stepStateLive reports step 1.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.languageLayout.root.visibility = View.VISIBLE
        binding.sceneLayout.root.visibility = View.GONE
    }

    override fun createObserver(savedInstanceState: Bundle?) {
        // The existing view model is kept if already set. ViewModelProvider also hands back the
        // same instance after a configuration change.
        if (viewModel == null){
            viewModel = ViewModelProvider(this).get(StudySettingViewModel::class.java)
        }
        val sceneKey = intent.getStringExtra(KEY_SCENE_KEY)
        val lessonKey = intent.getStringExtra(KEY_LESSON_KEY)
        // The scene and lesson keys come from the launching intent, and either may be null when
        // the extras are absent.
        viewModel?.initialize(this, sceneKey, lessonKey)
    }

    override fun onBackPressed() {
        val vm = viewModel
        // If tryStartLearning returns true, the back press is consumed. A missing view model or a
        // false result falls through to the default back behaviour.
        if (vm == null || !vm.tryStartLearning(this)) {
            super.onBackPressed()
        }
    }

    private fun onClickSelectMyLanguage() {
        val vm = viewModel ?: return
        // Nothing opens until the language list has been loaded into the view model.
        val myLanguageList = vm.languageListLive.value ?: return
        val title = this.resources.getString(R.string.my_mother_tongue)

        val languageList = ArrayList(myLanguageList)
        val myLanguageIntent = SheetActivity.createSingleLanguageIntent(
            this,
            title,
            languageList
        )
        val myLanguageLauncher = myLanguageLauncher ?: return
        myLanguageLauncher.launchSafely(myLanguageIntent)
    }

    private fun myLanguageLauncher(): ActivityResultLauncher<Intent> {
        // Only RESULT_OK with a string extra named "data" reaches the view model; a cancelled
        // picker or a missing extra is ignored.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val bundle = result.data
                val language = bundle?.getStringExtra("data") ?: return@registerForActivityResult
                val vm = viewModel ?: return@registerForActivityResult
                vm.setMyLanguage(language)
            }
        }
    }

    private fun onClickSelectLearnLanguage() {
        val vm = viewModel ?: return
        // The choices for the learned language come from candidateLanguagesLive, not from the full
        // languageListLive used for the user's own language.
        val myLanguageList = vm.candidateLanguagesLive.value ?: return
        val title = this.resources.getString(R.string.learn_language)

        val languageList = ArrayList(myLanguageList)
        val myLanguageIntent = SheetActivity.createSingleLanguageIntent(
            this,
            title,
            languageList
        )
        val learnLanguageLauncher = learnLanguageLauncher ?: return
        learnLanguageLauncher.launchSafely(myLanguageIntent)
    }

    private fun learnLanguageLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val bundle = result.data
                val language = bundle?.getStringExtra("data") ?: return@registerForActivityResult
                val vm = viewModel ?: return@registerForActivityResult
                vm.setLearnLanguage(language)
            }
        }
    }

    private fun updateSelectedScene(v: SceneBeanV2?) {
        // A selection that arrives before the adapter exists is dropped here; the adapter instead
        // takes its starting position from getSelectedSceneIndex when it is built.
        v ?: return
        val adapter = sceneAdapter ?: return
        adapter.updateSelected(v)
    }

    private fun updateSceneLessonList(list: List<SceneBeanV2>?) {
        if (list == null) {
            return
        }

        // The first non-null list builds the adapter, layout manager, outline and height limit
        // once; every later list only replaces the adapter's data.
        if (sceneAdapter == null) {
            // Falls back to position 0 when there is no view model.
            val position = viewModel?.getSelectedSceneIndex() ?: 0
            sceneAdapter = SceneLessonAdapter(list, position, viewModel)
            val sceneListView = binding.sceneLayout.sceneList
            sceneAdapter?.also {
                sceneListView.adapter = it
            }
            sceneListView.layoutManager = LinearLayoutManager(this)

            val roundProvider = MyViewOutlineProvider(DimenHelper.getFloatDimen(resources, R.dimen.tab_corner_radius_8))
            ViewOutlineHelper.setOutline(roundProvider, sceneListView)

            // Limit the list height to the space between the title bar and the spacer
            val rectTitle = Rect()
            binding.titleLayout.root.getGlobalVisibleRect(rectTitle)
            val rectSpace = Rect()
            binding.spacer.getGlobalVisibleRect(rectSpace)
            val vMargin: Int = DimenHelper.getFloatDimen(resources, R.dimen.lessons_top_margin).toInt()
            val itemHeight = DimenHelper.getFloatDimen(resources, R.dimen.item_vocabulary_theme_height).toInt()
            // For example, a spacer top of 1600, a title bottom of 200 and a margin of 24 give
            // 1600 - 200 - 48 = 1352 px for the list.
            val height = rectSpace.top - rectTitle.bottom - vMargin*2

            // When the computed height is zero or negative, no maximum height is set.
            if (height > 0) {
                // When the height is an exact multiple of the item height, half an item is removed
                // so the last visible row is cut. For example, 1200 with 100 px items becomes
                // 1150, which shows 11.5 rows.
                if (height % itemHeight == 0){
                    sceneListView.setMaxHeight(height - itemHeight/2)
                } else {
                    sceneListView.setMaxHeight(height)
                }
            }
        } else {
            val adapter = sceneAdapter ?: return
            adapter.updateList(list)
        }
    }

    private fun updateStepView(step: Int?) {
        step ?: return
        // Step 0 is the language picker and step 1 is the scene list; any other value leaves both
        // views unchanged.
        when(step) {
            0 -> {
                showLanguageView()
                hideSceneView()
            }
            1 -> {
                showSceneView()
                hideLanguageView()
            }
        }
    }

    private fun setLearnLanguage(it: String?) {
        it ?: return
        binding.languageLayout.learnLanguageText.apply {
            // The observed value is a language code, which is shown as its display name resolved
            // from resources.
            val l = this@StudySettingActivity.resources.languageDisplayName(it)
            text = l
        }
    }

    private fun setMyLanguage(it: String?) {
        it ?: return
        binding.languageLayout.myLanguageText.apply {
            val l = this@StudySettingActivity.resources.languageDisplayName(it)
            text = l
        }
    }

    /**
     * The observed value is a string resource id, not literal text.
     */
    private fun updateTitleTxt(it: Int?) {
        it ?: return
        val text = it
        binding.titleLayout.titleText.setText(text)
    }

    private fun updateNextTxt(it: Int?) {
        it ?: return
        val text = it
        binding.nextButton.textRes(text)
    }

    private fun initTitle() {
        binding.titleLayout.apply {
            backButton.setOnClickListener {
                onBackPressed()
            }
            titleRightClick.isGone = true
            titleRightIcon.isGone = true

            titleText.setText(R.string.i_want_to_learn)
            titleText.isVisible = true
        }
    }

    private fun hideLanguageView() {
        binding.languageLayout.root.isGone = true
    }

    /**
     * Each time step 0 is shown, the outlines and click listeners are reapplied and the enter
     * event is logged again.
     */
    private fun showLanguageView() {
        binding.languageLayout.root.isVisible = true

        val radius = DimenHelper.getFloatDimen(resources, R.dimen.tab_corner_radius_8)
        val roundProvider = MyViewOutlineProvider(radius)
        ViewOutlineHelper.setOutline(roundProvider, binding.languageLayout.myLanguageButton)
        ViewOutlineHelper.setOutline(roundProvider, binding.languageLayout.learnLanguageButton)

        binding.languageLayout.myLanguageButton.setOnClickListener {
            doubleClick().onClick {
                onClickSelectMyLanguage()
            }
        }

        binding.languageLayout.learnLanguageButton.setOnClickListener {
            doubleClick().onClick {
                onClickSelectLearnLanguage()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            EventTracker.logEvent(applicationContext, "Course_languageSelect_page_enter")
        }
    }

    private fun hideSceneView() {
        binding.sceneLayout.root.isGone = true
    }

    private fun showSceneView() {
        binding.sceneLayout.root.isVisible = true

        // The scene page enter event is logged on every switch to step 1.
        lifecycleScope.launch(Dispatchers.Main) {
            EventTracker.logEvent(applicationContext, "Course_sceneSelect_page_enter")
        }
    }

    private fun onClickNext() {
        val vm = viewModel ?: return
        vm.clickNext(this)
    }

    private fun handleLoadingScene(event: Event<Boolean>?) {
        event ?: return
        // A null content leaves the loading view in whatever state it was.
        val loading = event.content ?: return
        if (loading) {
            showLoadingSceneView()
        } else {
            hideLoadingSceneView()
        }
    }

    private fun showLoadingSceneView() {
        // The stub is inflated only once. If the inflate throws inside runSafely, loadingView
        // stays null and the method returns without showing anything.
        if (loadingView == null){
            runSafely {
                loadingView = binding.loadingStub.inflate()
            }
        }
        val lottie = loadingView ?: return
        lottie.visibility = View.VISIBLE
        // A non-Lottie view is just made visible, with no tint or animation.
        if (lottie !is LottieAnimationView){
            return
        }

        // In dark mode the primary colour is applied at 0.3 alpha; otherwise it is applied fully
        // opaque.
        val color = if (lottie.context.isDarkMode()){
            ColorAlphaHelper.getColorWithAlpha(lottie.context, R.color.colorPrimary, 0.3f)
        } else {
            ColorAlphaHelper.getColor(lottie.context, R.color.colorPrimary)
        }
        lottie.setLottieColor(color)
        lottie.playAnimation()
    }

    private fun hideLoadingSceneView() {
        // If the loading view was never inflated, hiding is a no-op.
        val lottie = loadingView ?: return
        lottie.visibility = View.GONE
        if (lottie !is LottieAnimationView){
            return
        }
        lottie.cancelAnimation()
    }

    /**
     * A missing event, a missing id or an id of 0 or below all count as failure and close the
     * screen. For example, planId 0 leads to createPlanFailed.
     */
    private fun handleChangePlanResult(event: Event<Long>?) {
        event ?: run {
            createPlanFailed()
            return
        }
        val planId = event.content?: run {
            createPlanFailed()
            return
        }
        if (planId > 0){
            changePlanSuccess(planId)
        }else {
            createPlanFailed()
        }
    }

    private fun handleCreatePlanResult(event: Event<Long?>?) {
        event ?: run {
            createPlanFailed()
            return
        }
        val planId = event.content ?: run {
            createPlanFailed()
            return
        }
        if (planId > 0){
            createPlanSuccess(planId)
        }else {
            createPlanFailed()
        }
    }

    /**
     * The question page is started before the result is set and this activity finishes, so the
     * caller gets KEY_PLAN_ID with KEY_IS_CHANGE false.
     */
    private fun createPlanSuccess(planId: Long) {
        toChatPage(true, planId)

        val data = Intent()

        data.putExtra(KEY_PLAN_ID, planId)
        data.putExtra(KEY_IS_CHANGE, false)

        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * This matches createPlanSuccess except that fromCreate is false and the caller receives
     * KEY_IS_CHANGE true.
     */
    private fun changePlanSuccess(planId: Long) {
        toChatPage(fromCreate = false, planId)

        val data = Intent()

        data.putExtra(KEY_PLAN_ID, planId)
        data.putExtra(KEY_IS_CHANGE, true)

        setResult(RESULT_OK, data)
        finish()
    }

    private fun toChatPage(fromCreate: Boolean, planId: Long) {
        // With no selected scene, the cover, lesson key and spoken flag are all passed as null.
        val sceneBeanV2 = viewModel?.selectedSceneLive?.value

        // The high-definition cover is preferred, and the plain cover is used only when cover_hd
        // is null.
        val coverHd = sceneBeanV2?.cover_hd ?: sceneBeanV2?.cover
        val lessonKey = sceneBeanV2?.key
        val hasSpoken = sceneBeanV2?.type?.hasSpoken()

        val intent = VocabularyDoQuestionActivityV2.createLearnIntent(
            this,
            planId,
            fromCreate,
            coverHd,
            lessonKey,
            hasSpoken
        )
        startActivitySafely(intent)
    }

    /**
     * No result is set here, so the caller sees the default RESULT_CANCELED unless a result was
     * set earlier.
     */
    private fun createPlanFailed() {
        Logger4.e(tag(), "create plan failed.")
        finish()
    }

    /**
     * KEY_SCENE_KEY and KEY_LESSON_KEY are read from the launching intent, while KEY_PLAN_ID and
     * KEY_IS_CHANGE are written into the result returned to the caller.
     */
    companion object {
        const val KEY_SCENE_KEY = "key_scene_key"
        const val KEY_LESSON_KEY = "key_lesson_key"
        const val KEY_PLAN_ID = "key_plan_id"
        const val KEY_IS_CHANGE = "key_is_change"
    }
}

/*
 * Runs the explore screen: a list from ExploreViewModel's LiveData is drawn by ExploreAdapter, and
 * every row click is routed through handleItemClick, which chooses an action by the row's
 * data.type and its position. Those actions start transcription, open login or a dialog, open
 * language pickers, or change settings. Much of that state lives in HiSPUtil (the
 * "on_device_speech_recognize" switch and "KEY_TRANSCRIBE_MODE") and in the first and second
 * transcribe language tabs. The two activity-result launchers write picked languages back and then
 * redraw the list. Settings changes spread through EventBus TranscribeSetEvent posts, which this
 * fragment also receives.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.setLanguageForType
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.eventBus.TranscribeSetEvent
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.global.asr.SpeechState
import com.lormetia.translate.ui.dictionary.transcribe.SummaryTemplateFragment
import com.lormetia.translate.ui.dictionary.transcribe.TemplatePreviewActivity
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.SecurityPolicyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.ExploreAdapter
import unnamed.ExploreBinding
import unnamed.GoogleLoginHelper
import unnamed.Logger2
import unnamed.StringResources
import org.greenrobot.eventbus.Subscribe

class ExploreFragment: BaseFragment() {

    companion object {
        /**
         * Tag used by every Logger2 call in this fragment.
         */
        const val TAG = "ExploreFragment"

        /**
         * Works in two steps: first by the row's data.type, then by itemPosition inside that type.
         * isChecked only matters for the switch at position 3 of type 2. It sits in the companion,
         * so it reaches fragment state only through the fragment passed in.
         */
        private fun handleItemClick(
            fragment: ExploreFragment,
            data: ExploreData,
            itemPosition: Int,
            isChecked: Boolean
        ) {
            when (data.type) {
                // Type 0 rows: position 0 starts transcription with offline forced, 1 is the login
                // banner, and 2 starts transcription with offline left to the stored preference.
                0 -> {
                    when (itemPosition) {
                        0 -> {
                            fragment.jumpToTranscribeWithMode(true)
                        }
                        1 -> {
                            AppHolder.getInstance().application?.let {
                                it.trackEvent("CO_trans_explore_log_banner_click")
                            }
                            // A logged-in user gets the dialog from TranscribeManager's interface,
                            // if one is set. Anyone else is tracked as a banner login view and
                            // sent to SecurityPolicyActivity with arguments 3 and 1.
                            if (SubscriptionManager.isLoggedIn()){
                                TranscribeManager.getInter()?.showDialog()
                            } else{
                                AppHolder.getInstance().application?.let {
                                    it.trackEvent("CO_trans_login_show", mapOf(
                                        "source" to "banner",
                                        "type" to "1",
                                    ))
                                }
                                SecurityPolicyActivity.start(fragment.requireContext(), 3, 1)
                            }
                        }
                        2 -> {
                            fragment.jumpToTranscribeWithMode(false)
                        }
                    }
                }
                1 -> {
                    fragment.exploreViewModel?.refreshItemsWithType(1)
                }
                2 -> {
                    when (itemPosition) {
                        1 -> {
                            // A coroutine is needed because the preference read below is
                            // suspending.
                            fragment.lifecycleScope.launch {
                                val title = fragment.getString(StringResources.choose_language)
                                val subTitle = fragment.getString(StringResources.select_the_language_you_hear)
                                // With on-device recognition on, the on-device language manager
                                // opens instead of the sheet, and its result goes to
                                // offlineFirstAsrLanguageLauncher. return@launch skips the online
                                // sheet.
                                val isOpenDeviceMode = HiSPUtil.getBooleanSuspend("on_device_speech_recognize", false)
                                if (isOpenDeviceMode) {
                                    EndSpeech2TextHelper.openLanguageManager(
                                        fragment.requireContext(),
                                        fragment.offlineFirstAsrLanguageLauncher,
                                        getTranscribeFirstLanTab(fragment.requireContext()),
                                        title,
                                        subTitle,
                                        selectFrom = SpeechState.IdleState
                                    )
                                    return@launch
                                }
                                val secondLan = getTranscribeSecondLanTab(fragment.requireContext())
                                // Request code 13 picks the first language and excludes the
                                // current second one, so the two cannot match. Position 2 below
                                // does the reverse with code 14, which agrees with
                                // setLanguageForType(13/14) in offlineFirstAsrLanguageLauncher.
                                val intent = SheetActivity.createLanguageIntent(
                                    fragment.requireContext(),
                                    13,
                                    false,
                                    excludeLanguageTag = secondLan
                                )
                                // The coroutine may resume after the fragment has been detached,
                                // and launching through a detached fragment's launcher would fail,
                                // so it is skipped then.
                                if (fragment.isAdded){
                                    fragment.languageLauncher.launchSafely(intent)
                                }
                            }
                        }
                        2 -> {
                            fragment.lifecycleScope.launch {
                                val oldLanguage = getTranscribeFirstLanTab(fragment.requireContext())
                                val intent = SheetActivity.createLanguageIntent(
                                    fragment.requireContext(),
                                    14,
                                    false,
                                    excludeLanguageTag = oldLanguage
                                )
                                if (fragment.isAdded){
                                    fragment.languageLauncher.launchSafely(intent)
                                }
                            }
                        }
                        3 -> {
                            fragment.lifecycleScope.launch {
                                // Position 3 is the on-device recognition switch; its new state is
                                // saved as given.
                                Logger2.d(TAG, "KEY_ON_DEVICE_REG changed: $isChecked")
                                HiSPUtil.putBoolean("on_device_speech_recognize", isChecked)
                                val transcribeMode = HiSPUtil.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
                                // Turning on-device recognition on while the transcribe mode is 1
                                // moves the mode to 2 (which is also the default). An operateType
                                // 2 event is then posted so listeners refresh; fromPage is not set
                                // here, unlike in refreshSettings.
                                if (isChecked && transcribeMode == 1) {
                                    HiSPUtil.putInt("KEY_TRANSCRIBE_MODE", 2)
                                    // 发送事件 模式切换成2
                                    val ttsSetEvent = TranscribeSetEvent()
                                    ttsSetEvent.operateType = 2
                                    EventBus.getDefault().post(ttsSetEvent)
                                }
                            }
                        }
                        4 -> {
                            // Position 4 only posts a settings-refresh event.
                            fragment.refreshSettings()
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. or let.
     */
    private var binding: ExploreBinding? = null
    var exploreViewModel: ExploreViewModel? = null
    var exploreAdapter: ExploreAdapter? = null
    /**
     * When true, initView sets up only the tab header and returns before any adapter is built, so
     * the list observers find a null adapter and do nothing.
     */
    private var newPage = true

    /**
     * Added in onCreate and removed in onDestroy, so it lives as long as the fragment rather than
     * its view. It reloads the list after a login.
     */
    private val iLoginCallback = object : GoogleLoginHelper.LoginListener {
        override fun onLoginSuccess() {
            Logger2.d(TAG, "onLoginSuccess")
            exploreViewModel?.loadExploreList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GoogleLoginHelper.addLoginListener(iLoginCallback)

        Logger2.i(TAG, "onCreate")
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The lookup uses parentFragmentManager, so it only finds a template sheet that was added
        // to that same manager.
        if (mSummaryTemplateFragment == null) {
            // 如果是恢复，追踪挂载的实例（重新设置监听）
            val summaryTemplateFragment = parentFragmentManager.fragments.firstOrNull { f ->
                f is SummaryTemplateFragment
            } as? SummaryTemplateFragment
            summaryTemplateFragment?.setOnSelectTemplateListener(onSelectTemplateListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding made here is kept until onDestroyView nulls it.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ExploreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Reverses the two registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        GoogleLoginHelper.removeLoginListener(iLoginCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter, layout manager and recycled views are detached before the binding is
        // dropped, so the RecyclerView keeps no references to them.
        exploreAdapter?.release()
        binding?.recyclerView?.apply {
            this.adapter = null
            this.layoutManager = null
            this.recycledViewPool.clear()
        }
        // dismissAllowingStateLoss is used because the view can be destroyed after state has been
        // saved, when a plain dismiss would throw. The listener is cleared so the sheet stops
        // calling into this fragment.
        mSummaryTemplateFragment?.dismissAllowingStateLoss()
        mSummaryTemplateFragment?.setOnSelectTemplateListener(null)
        // 清除绑定，释放 View 资源
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list shows changes made on other screens, such as a
        // login or settings.
        exploreViewModel?.loadExploreList()
        AppHolder.getInstance().application?.let {
            it.trackEvent("CO_trans_explore_page_show")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, not its view, so the view model outlives view recreation. It
        // must be assigned before initView and initObserver, which read it.
        exploreViewModel = ViewModelProvider(this).get(ExploreViewModel::class.java)
        initView()
        initObserver()
    }

    private var mSummaryTemplateFragment: SummaryTemplateFragment? = null
    /**
     * onPreview opens TemplatePreviewActivity with false as its third argument; onClose dismisses
     * the sheet and detaches this listener.
     */
    private val onSelectTemplateListener = object : SummaryTemplateFragment.SelectTemplateListener {
        override fun onItemSelected(type: Int, bean: SummaryTemplateBean?) {

        }

        override fun onPreview(bean: SummaryTemplateBean?) {
            TemplatePreviewActivity.start( requireContext(), bean, false)
        }

        override fun onClose() {
            mSummaryTemplateFragment?.dismissAllowingStateLoss()
            mSummaryTemplateFragment?.setOnSelectTemplateListener(null)
        }

        override fun onGenerate(bean: SummaryTemplateBean?) {

        }
    }

    /**
     * MAIN delivery lets the handler touch the view model and adapter, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTranscribeSetEvent(event: TranscribeSetEvent) {
        Logger2.i(TAG, "onTranscribeSetEvent event: $event")
        if (event.operateType == 1) {
            // 无需处理
        } else if (event.operateType == 2) {
            // 设置更新，这里刷新列表
            if (event.fromPage != 1) {
                // A fromPage of 1 marks events posted by refreshSettings from this screen; those
                // are skipped so the fragment does not refresh in answer to its own post.
                exploreViewModel?.refreshItemsWithType(2)
            }
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they end with the view and are added again on each
     * onViewCreated without piling up.
     */
    private fun initObserver() {
        Logger2.d(TAG, "initObserver")
        exploreViewModel?.let {vm ->
            vm.getExploreListLiveData().observe(viewLifecycleOwner) { list ->
                Logger2.d(TAG, "listLiveData observe list: $list, old list size: ${exploreAdapter?.getCurrentList()?.size}")
                // notifyDataSetChanged after submitList redraws every row, even when the submitted
                // list equals the current one.
                exploreAdapter?.submitList(list)
                exploreAdapter?.notifyDataSetChanged()
            }
            vm.getItemIndexLiveData().observe(viewLifecycleOwner) { index ->
                Logger2.d(TAG, "refreshIndex observe index: $index, refresh")
                // index!! throws on a null index. The catch logs it, so a null index does not
                // crash the screen.
                try {
                    // refresh item
                    if (exploreAdapter != null) {
                        exploreAdapter?.notifyItemChanged(index!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.e(TAG, "refresh item error")
                }
            }

        }
    }

    private fun initView() {
        Logger2.d(TAG, "initView")
        // Does nothing if the view is already gone.
        binding?.let { binding ->
            if (newPage) {
                binding.tabs.title.text = resources.getString(StringResources.main_lan_title, "169")
                binding.tabs.viewLan.setOnDebouncedClickListener {

                }
                binding.tabs.viewTranscription.setOnDebouncedClickListener {  }
                binding.tabs.viewSummary.setOnDebouncedClickListener { }
                return
            }

            // The adapter is built only after the preference is read, so the switch row starts in
            // the stored state. Until then exploreAdapter is null and list updates are skipped.
            lifecycleScope.launch {
                val onDeviceSpeechRecognize = HiSPUtil.getBoolean("on_device_speech_recognize", false)
                exploreAdapter = ExploreAdapter(
                    onItemClick = { data, position, isChecked ->
                        handleItemClick(this@ExploreFragment, data, position, isChecked)
                    },
                    onDeviceSpeechRecognize = onDeviceSpeechRecognize
                )
                binding.recyclerView.adapter = exploreAdapter
                binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            }
        }
    }

    /**
     * Reads the preference and checks model support on IO, then switches to Main to open UI.
     */
    private fun jumpToTranscribeWithMode(
        forceUseOffline: Boolean? = false
    ) {
        activity?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                val isOpenDeviceMode = HiSPUtil.getBooleanSuspend("on_device_speech_recognize")
                val isCurrentSourceLanSupport = EndSpeech2TextHelper.isModelSupported(it, getTranscribeFirstLanTab(it))
                val currentLan = getTranscribeFirstLanTab(it)
                withContext(Dispatchers.Main) {
                    // The language manager opens only when offline is wanted (preference on, or
                    // forced) and the model lacks the first language. Otherwise the type is MIX
                    // when offline is wanted and WS when not. Example: preference off, forced,
                    // language supported gives MIX; preference off, not forced gives WS even for
                    // an unsupported language.
                    if ((isOpenDeviceMode || forceUseOffline == true) && !isCurrentSourceLanSupport) {
                        EndSpeech2TextHelper.openLanguageManager(
                            it,
                            offlineFirstAsrLanguageLauncher,
                            currentLan,
                            getString(StringResources.choose_language),
                            getString(StringResources.select_the_language_you_hear),
                            selectFrom = SpeechState.IdleState
                        )
                    } else {
                        val sttType = when {
                            isOpenDeviceMode -> {
                                STTType.MIX
                            }
                            forceUseOffline == true -> {
                                STTType.MIX
                            }
                            else -> {
                                STTType.WS
                            }
                        }
                        // Starts transcription with 2, true and the chosen type.
                        TranscribeActivity.startTranscribe(
                            it,
                            2,
                            true,
                            sttType
                        )
                    }
                }
            }
        }
    }

    /**
     * fromPage = 1 lets this fragment's own handler ignore the event while other subscribers still
     * refresh.
     */
    fun refreshSettings() {
        val event = TranscribeSetEvent()
        event.operateType = 2
        event.fromPage = 1
        EventBus.getDefault().post(event)
    }
    private suspend fun saveTwoWaySpeechRecognition(isTwoWaySpeechRecognition: Boolean) {
        withContext(Dispatchers.IO) {
            HiSPUtil.putInt(
                "key_Two_Way_Speech_Recognition",
                if (isTwoWaySpeechRecognition) 2 else 1
            )
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created. On OK, both tabs are read again and synced only when both
     * exist and differ; then the list is redrawn on Main.
     */
    private val languageLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch(Dispatchers.IO) {
                val firstLan = getTranscribeFirstLanTab(requireContext())
                val secondLan = getTranscribeSecondLanTab(requireContext())
                if (firstLan != null && secondLan != null && !TextUtils.equals(secondLan, firstLan)) {
                    AppHolder.getInstance().application?.let {
                        asyncLanguages(it, firstLan, secondLan)
                    }
                }
                withContext(Dispatchers.Main) {
                    exploreAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only a non-empty "selected_language" on an OK result is applied; anything else is ignored.
     */
    private val offlineFirstAsrLanguageLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data!!.getStringExtra("selected_language")?.let { language ->
                if (language.isNotEmpty()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        AppHolder.getInstance().application?.let { application ->
                            val selectedLanguage = language
                            val secondLanguage = getTranscribeSecondLanTab(application)
                            // If the pick equals the current second language, the old first
                            // language moves into slot 14 before slot 13 is overwritten. For
                            // example, first en and second fr with fr picked gives first fr and
                            // second en. Reversing the order would lose en.
                            if (TextUtils.equals(selectedLanguage, secondLanguage)) {
                                AppHolder.getInstance().application?.let {
                                    it.setLanguageForType(14, getTranscribeFirstLanTab(application))
                                }
                            }
                            AppHolder.getInstance().application?.let {
                                it.setLanguageForType(13, selectedLanguage)
                            }
                            AppHolder.getInstance().application?.let {
                                // The second language is read again here, so the sync sees the
                                // value after any swap.
                                asyncLanguages(it, selectedLanguage, getTranscribeSecondLanTab(application))

                            }
                            withContext(Dispatchers.Main) {
                                exploreAdapter?.notifyDataSetChanged()
                            }

                        }
                    }
                }

            }
        }
    }
}

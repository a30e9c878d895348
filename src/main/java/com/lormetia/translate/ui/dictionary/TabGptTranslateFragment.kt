/*
 * Runs the conversation tab of the main screen. It has a language bar, an input bar with camera,
 * voice, dial and send buttons, a paste bar for clipboard text, and a list of past translations
 * fed by ConverseViewModel. The language pair lives in the activity-scoped MainActivityViewModel.
 * Its source and target LiveData update the bar labels and are read whenever a translation page, a
 * voice recording or the keyboard input page opens. Every permission and result launcher is
 * registered in onCreate. Camera and voice requests are timed, so a denial that comes back at once
 * opens a permission dialog, and the matching settings launcher reruns the same flow on return.
 * Routes arrive through toRouter, which holds them until the fragment is added, replays them from
 * onViewCreated and dispatches on the URI path, then the PAGE_TYPE query value, then the intent
 * action.
 */
package com.lormetia.translate.ui.dictionary

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrivio.translate_v5.IdentityManager
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.targetLanguageCodeForApp
import com.cylerex.translate.lib.middle.language.uiLanguageCodeForApp
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.launchWithOptions
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.activity.startActivityWithAnimation
import com.lormetia.lib.base.activity.startFragmentActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.eventBus.VoipEvent
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.analysis.postEvent
import com.lormetia.translate.lib.ext.launchCatching
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.offline.OfflineModeActivity
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseListData
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.info.ConverseBanner
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarActivity
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.file.FileTranslateActivity
import com.lormetia.translate.ui.guide.DownloadNoticeActivity
import com.lormetia.translate.ui.guide.InputTranslateActivity
import com.lormetia.translate.ui.history.view.activity.HistoryActivity
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.main.MainActivityViewModel
import com.lormetia.translate.ui.setting.SettingActivity
import com.lormetia.translate.ui.tool.logObject
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.webview.trans.TransWebActivity
import com.lormetia.translate.voip.call.VoipDailPadActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConverseAdapter
import unnamed.DashboardHost
import unnamed.Logger2
import unnamed.LoginGuide
import unnamed.LoginHelper.LoginListener
import unnamed.NetworkStateListener
import unnamed.RouterHost
import unnamed.SpacingItemDecoration2
import unnamed.SpeechConfigHolder
import unnamed.TabGptBinding
import unnamed.VoipEventBus
import unnamed.appInstance
import unnamed.applyOutline
import unnamed.dp
import unnamed.dpF
import unnamed.extractText
import unnamed.languagesFor
import unnamed.openUrl
import unnamed.shouldShowCameraRationale
import unnamed.shouldShowRationale
import unnamed.showRateDialog
import unnamed.showToast
import unnamed.trackEvent

/**
 * Network and airplane callbacks are forwarded unchanged to converseViewModel, and a successful
 * login only refreshes user info. Route handling for RouterHost is done in toRouter below.
 */
class TabGptTranslateFragment : BaseFragment(),
    DashboardHost,
    LoginListener,
    RouterHost,
    NetworkStateListener {

    /**
     * Scoped to this fragment, not the activity, and created on first use. It supplies the
     * clipboard data for the paste bar and the one-shot translate-result events that open
     * TransWebActivity.
     */
    private val dictionaryViewModel by lazy {
        ViewModelProvider(this)[DictionaryViewModel::class.java]
    }

    /**
     * Fragment-scoped and public. It owns the history list, banner, failure and navigation events,
     * and the speech output that onPause stops and onDestroy releases through destroyTts.
     */
    val converseViewModel by lazy {
        ViewModelProvider(this)[ConverseViewModel::class.java]
    }

    /**
     * Activity-scoped, so the source and target languages read and written here are the same
     * instance the hosting MainActivity and its other fragments see.
     */
    internal val sharedViewModel by activityViewModels<MainActivityViewModel>()

    /**
     * Assigned in onCreateView. Reading it before then, such as from a callback that fires before
     * the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TabGptBinding

    /**
     * Both animators are cancelled in onDestroyView, so an animation left running does not keep
     * driving a destroyed view.
     */
    private var mWidthAnimator: ValueAnimator? = null
    private var mObjectAnimator: ObjectAnimator? = null
    /**
     * Built on the first list update in updateHistoryList and set to null in onDestroyView, so
     * each new view gets a fresh adapter, layout manager and spacing decoration.
     */
    private var mConverseAdapter: ConverseAdapter? = null
    /**
     * At most one permission dialog is tracked. A new one dismisses the previous first, and the
     * settings launchers and onDestroy dismiss it and clear the field.
     */
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * SystemClock.elapsedRealtime taken just before a camera or audio request. The result
     * callbacks subtract it. For example, a stamp of 10000 ms and a denial at 10200 ms gives 200,
     * which is within 300, so the denial counts as answered without a prompt.
     */
    private var mRequestPermissionTime = 0L
    /**
     * Registered in registerAllForActivityResult during onCreate. It stays null only if a request
     * is attempted before that, in which case the safe call simply skips the launch.
     */
    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Public so the record permission dialog listener can reach it. On return from the settings
     * screen, the dialog is dismissed and toVoiceTranslate runs again.
     */
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * The recording screen is launched through this launcher, so its result comes back to the
     * handler that picks between keyboard input and a translation page.
     */
    private var recordResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Incremented once per onViewCreated. This class only increments it and never reads it.
     */
    var fetchBannerTimes = 0
    /**
     * Camera counterpart of recordSettingPermissionLauncher. On return, the dialog is dismissed
     * and toCameraTranslate runs again.
     */
    var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Launches the language picker. Its callback only logs on RESULT_OK and never touches the bar
     * labels, which change only through the sharedViewModel observers in initObserver.
     */
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Whether the current target language is in languagesFor(2). It is true until the first target
     * emission, and resetInputView reapplies it so resetting the bar never brings back a voice
     * button that was hidden.
     */
    private var isVoiceVisible: Boolean = true

    /**
     * Reads the recordDurReceived flag on the IO dispatcher, then fetches the banner on Main only
     * if the flag is true. With the flag false or unset, no banner request is made on resume.
     */
    private fun bannerResume() {
        lifecycleScope.launchCatching(Dispatchers.IO) {
            val durReceived = HiSPUtil.getBooleanSuspend("recordDurReceived")
            withContext(Dispatchers.Main) {
                if (durReceived) {
                    converseViewModel.fetchConverseBanner()
                }
            }
        }
    }

    /**
     * Must run after initView, because every observer here writes to binding views or the adapter.
     * All observers are tied to viewLifecycleOwner, so they stop with the view and are attached
     * again for the next one.
     */
    private fun initObserver() {
        dictionaryViewModel.getClipData().observe(viewLifecycleOwner) { data ->
            updateClipData(data)
        }
        // Only a non-null contentIfNotHandled triple starts the web page, and its first, second
        // and third values are passed to TransWebActivity.startFromFragment in that order.
        dictionaryViewModel.getTranslateResult().observe(viewLifecycleOwner) {
            val triple = it?.contentIfNotHandled
            if (triple != null) {
                TransWebActivity.startFromFragment(
                    this@TabGptTranslateFragment,
                    triple.first, triple.second, triple.third
                )
            }
        }

        // The label is rewritten on every source emission. The non-null assertion on it throws if
        // the LiveData ever emits null.
        sharedViewModel.sourceLanguage.observe(viewLifecycleOwner) {
            Logger2.log("Overlay_FloatingManager", "updateWifiView observe sourceLanguageCode")
            binding.tvSourceLanguage.text = resources.languageDisplayNameForLiveCaption(it!!)
            lifecycleScope.launch(Dispatchers.Main) {
                Logger2.log(TAG, "source language: $it")
            }
        }

        // Any signal from the language manager makes the shared view model reload its languages.
        // The value itself is ignored.
        LanguageManager.getLanguageRefreshObserver().observe(viewLifecycleOwner) {
            sharedViewModel.refreshLanguages()
        }

        // Opens the offline mode screen once per event, and only while the fragment still has a
        // context.
        converseViewModel.getOfflineModeEvent().observe(viewLifecycleOwner) {
            if (it.contentIfNotHandled != null) {
                val ctx = ctx ?: return@observe
                OfflineModeActivity.start(ctx)
            }
        }

        // The target observer also recomputes isVoiceVisible. A target code not in languagesFor(2)
        // hides ivVoice here, while vVoiceClick keeps its state until resetInputView applies the
        // flag to it.
        sharedViewModel.targetLanguage.observe(viewLifecycleOwner) {
            Logger2.log("Overlay_FloatingManager", "updateWifiView observe targetLanguageCode")
            binding.tvTargetLanguage.text = resources.languageDisplayNameForLiveCaption(it!!)
            isVoiceVisible = languagesFor(2).contains(it)
            binding.layoutInput.ivVoice.visibility = if (isVoiceVisible) View.VISIBLE else View.GONE

            lifecycleScope.launch(Dispatchers.Main) {
                Logger2.log(TAG, "target language: $it")
            }
        }

        converseViewModel.getListData().observe(viewLifecycleOwner) { list ->
            updateHistoryList(list)
        }
        // The history's translated text, target code and isLeft flag go to toExpandActivity, which
        // opens nothing if any of the three is null.
        converseViewModel.getExpandEvent().observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.history?.let { history ->
                toExpandActivity(history.translated, history.to, history.isLeft)
            }
        }
        // The pair's first value is a failure code and the second an optional string id. Codes 0
        // through 3 all go to toastConverseFailed with that id, and any other code shows nothing.
        converseViewModel.getFailedEvent().observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.run {
                when (first) {
                    0, 1 -> {
                        toastConverseFailed(second)
                    }

                    2 -> {
                        toastConverseFailed(second)
                    }

                    3 -> toastConverseFailed(second)
                }
            }
        }
        // A favorite click opens the detail page. That page also opens nothing unless the history
        // has a word, a source code and a target code.
        converseViewModel.getFavoriteClick().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { favorite ->
                toDetailActivity(favorite)
            }
        }
        // The rate dialog is shown only for a true value. A false emission is ignored and does not
        // dismiss anything already showing.
        converseViewModel.getShowRateDialog().observe(viewLifecycleOwner) {
            if (!it) {
                return@observe
            }
            showRateDialog(activity)
        }
        // DC_Banner_show is tracked only for a non-null item while the adapter reports no type-two
        // item. If the activity is gone at that moment, the return also skips updateItem.
        // Otherwise updateItem runs for every value, including null.
        converseViewModel.getItemData().observe(viewLifecycleOwner) {
            if (it != null && mConverseAdapter?.hasTypeTwoItem() == false) {
                trackEvent(activity ?: return@observe, "DC_Banner_show")
            }
            mConverseAdapter?.updateItem(it)
        }
        // Banner clicks come in as true through converseViewModel.onBannerClick. Users without the
        // user service get the login guide. Everyone else has the banner item cleared before the
        // collect link opens.
        converseViewModel.getBannerClick().observe(viewLifecycleOwner) {
            if (it != true) {
                return@observe
            }
            val activity = activity ?: return@observe
            trackEvent(activity, "DC_Banner_click")
            if (!converseViewModel.hasUserService()) {
                LoginGuide.showLogin(activity)
            } else {
                converseViewModel.clearItem()
                this.activity?.let { current ->
                    openUrl(current, "hitranslate://com.lormetia.translate/collect?PAGE_TYPE=1000")
                }
            }
        }
        // A null or empty URL is ignored. Otherwise the link opens from the current activity, if
        // there is one.
        converseViewModel.getOpenUrl().observe(viewLifecycleOwner) { url ->
            if (!url.isNullOrEmpty()) {
                activity?.let {
                    openUrl(it, url)
                }
            }
        }
        // PAGE values map to history tabs: 1 opens tab 0, 14 opens tab 1, 17 opens tab 4, 11 opens
        // tab 3, 12 opens tab 2, and any other value opens tab 0. The entry event is posted before
        // the switch in every case.
        converseViewModel.getHistoryPageEvent().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { pageType ->
                val ctx = ctx ?: return@observe
                feedBack("MA_history_enter")
                when (pageType) {
                    1 -> HistoryActivity.openHistory(ctx, 0)
                    14 -> HistoryActivity.openHistory(ctx, 1)
                    17 -> HistoryActivity.openHistory(ctx, 4)
                    11 -> HistoryActivity.openHistory(ctx, 3)
                    12 -> HistoryActivity.openHistory(ctx, 2)
                    else -> HistoryActivity.openHistory(ctx, 0)
                }
            }
        }
        // The event carries a list position, which the conversation list scrolls to smoothly. The
        // event is consumed once read.
        converseViewModel.getCount().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { position ->
                binding.rvConverse.smoothScrollToPosition(position)
            }
        }
        // The subscription state is passed to the adapter, which decides how items render for
        // subscribed users.
        converseViewModel.getSubscribeStateEvent().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { subscribed ->
                mConverseAdapter?.setSubscribed(subscribed)
            }
        }
    }

    /**
     * One 16 dp outline provider is shared by the language bar, both labels, the switch button and
     * the list. The input box and the four bottom buttons get their own provider types. Both
     * labels start from the app's stored language codes until the shared view model emits.
     */
    private fun initView() {
        binding.run {
            val radius = 16.dpF
            val context = root.context
            val provider = MyViewOutlineProvider(radius)
            applyOutline(provider, languageBar)
            applyOutline(provider, tvSourceLanguage)
            applyOutline(provider, ivSwitchLanguage)
            applyOutline(provider, tvTargetLanguage)
            applyOutline(provider, rvConverse)

            applyOutline(MyViewOutlineProvider(16.dpF, 3), layoutInput.clInput)

            val bottomProvider = MyViewOutlineProvider(type = 10)
            applyOutline(bottomProvider, layoutInput.vDialClick)
            applyOutline(bottomProvider, layoutInput.vCameraClick)
            applyOutline(bottomProvider, layoutInput.vVoiceClick)
            applyOutline(bottomProvider, layoutInput.vSendClick)

            // This initial label comes from uiLanguageCodeForApp. The sourceLanguage observer
            // overwrites it as soon as the shared pair emits.
            val sourceCode = uiLanguageCodeForApp(context)
            tvSourceLanguage.text = resources.languageDisplayNameForLiveCaption(sourceCode)
            tvSourceLanguage.setOnClickListener {
                doubleClick().click {
                    onClickFirstLanguage()
                    context.postEvent("MA_chat_left_lan_click")
                }
            }

            // Swaps the pair by passing target then source to both updateLanguages and
            // saveLanguagePair, so an en-to-fr pair becomes fr-to-en. If either value is null
            // nothing changes. The whole list is redrawn afterwards.
            ivSwitchLanguage.setOnClickListener {
                doubleClick().click {
                    val targetLanguage = sharedViewModel.targetLanguage.value ?: return@click
                    val sourceLanguage = sharedViewModel.sourceLanguage.value ?: return@click
                    sharedViewModel.updateLanguages(targetLanguage, sourceLanguage)
                    LanguageManager.getInstance().saveLanguagePair(targetLanguage, sourceLanguage)
                    lifecycleScope.launch(Dispatchers.IO) {
                        Logger2.log(TAG, "switch language: $targetLanguage, $sourceLanguage")
                    }
                    mConverseAdapter?.notifyDataSetChanged()
                }
            }

            // The target label starts from targetLanguageCodeForApp until the targetLanguage
            // observer replaces it.
            val targetCode = targetLanguageCodeForApp(context)
            tvTargetLanguage.text = resources.languageDisplayNameForLiveCaption(targetCode)
            tvTargetLanguage.setOnClickListener {
                doubleClick().click {
                    onClickSecondLanguage()
                    context.postEvent("MA_chat_right_lan_click")
                }
            }

            // Subscription state is read once when the view is built and only logged. The dial
            // button checks it again on every click.
            val hasUserService = converseViewModel.isSubscribed()
            lifecycleScope.launch {
                Logger2.log(TAG, "isSubscribed: $hasUserService")
            }

            // Each camera press vibrates the button, then starts the permission request, which
            // opens the camera only once the permission is granted.
            val vCameraClick = layoutInput.vCameraClick
            vCameraClick.setOnClickListener {
                doubleClick().click {
                    mVibrator.vibrate(vCameraClick)
                    toCameraTranslate()
                }
            }
            val vVoiceClick = layoutInput.vVoiceClick
            vVoiceClick.setOnClickListener {
                doubleClick().click {
                    mVibrator.vibrate(vVoiceClick)
                    toVoiceTranslate()
                }
            }

            // When the input box still shows the placeholder, the keyboard page opens empty. Any
            // other text, such as recognized speech, is carried over as the starting input.
            layoutInput.clInput.setOnClickListener {
                doubleClick().click {
                    val longClickText = context.getString(R.string.translate_anything)
                    val input = layoutInput.tvInput.text.toString()
                    if (input != longClickText) {
                        showKeyboard(input)
                    } else {
                        showKeyboard()
                    }
                    feedBack("MA_input_click")
                }
            }

            // The checks run in order. A local subscription opens the VIP page. A subscription
            // known to the view model acts like a click on the input box and opens the keyboard
            // page. Anyone else is sent to the subscription flow.
            val vDialClick = layoutInput.vDialClick
            vDialClick.setOnClickListener {
                doubleClick().click {
                    mVibrator.vibrate(vDialClick)
                    if (SubscriptionManager.isLocalSubscribed()) {
                        RouterManager.openVipPage(context)
                    } else if (converseViewModel.isSubscribed()) {
                        layoutInput.clInput.performClick()
                    } else {
                        converseViewModel.openSubscription(context)
                    }
                }
            }

            // Sends only when both languages are non-empty. It opens the result page with the
            // start_hi_translate string as the source, scene 102, history skipped and the camera
            // and voice buttons hidden, then returns the input bar to its idle state.
            layoutInput.vSendClick.setOnClickListener {
                doubleClick().click {
                    val sourceLanguage = sharedViewModel.sourceLanguage.value
                    val targetLanguage = sharedViewModel.targetLanguage.value
                    if (!sourceLanguage.isNullOrEmpty() && !targetLanguage.isNullOrEmpty()) {
                        val startResult = context.getString(R.string.start_hi_translate)
                        startFragmentActivitySafely(
                            DictionaryTranslateResultActivity.createIntent(
                                context,
                                sourceText = startResult,
                                sourceLanguageTag = sourceLanguage,
                                targetLanguageTag = targetLanguage,
                                functionShow = false,
                                logFromSource = "dc_input_box",
                                skipHistory = true,
                                showCamera = false,
                                showVoice = false,
                                scene = 102
                            )
                        )
                        resetInputView()
                    }
                }
            }

            // Any speech playing stops as soon as the first row scrolls out of view (first visible
            // position above 0) or no position is known. Scrolling back to row 0 does not restart
            // it.
            rvConverse.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        ?: return

                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisibleItem == RecyclerView.NO_POSITION || firstVisibleItem > 0) {
                        converseViewModel.stopSpeak()
                    }
                }
            })
        }
    }

    /**
     * Opens the dial pad screen and returns true, which marks a long click as consumed.
     */
    private fun onDialpadLongClick(view: View): Boolean {
        startFragmentActivitySafely(Intent(requireActivity(), VoipDailPadActivity::class.java))
        return true
    }

    /**
     * Opens the picker for the left label with request code 15, and hands it the current target
     * language, the other side of the pair.
     */
    private fun onClickFirstLanguage() {
        val ctx = ctx ?: return
        val intent = SheetActivity.createLanguageIntent(
            ctx, 15, false, sharedViewModel.targetLanguage.value
        )
        languageLauncher?.launchSafely(intent)
    }

    /**
     * Opens the picker for the right label with request code 16, and hands it the current source
     * language.
     */
    private fun onClickSecondLanguage() {
        val ctx = ctx ?: return
        val intent = SheetActivity.createLanguageIntent(
            ctx, 16, false, sharedViewModel.sourceLanguage.value
        )
        languageLauncher?.launchSafely(intent)
    }

    /**
     * Called from onCreate because a fragment must register result launchers before it is created.
     * Registering later throws IllegalStateException.
     */
    private fun registerAllForActivityResult() {
        cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
                val ctx = ctx ?: return@registerForActivityResult

                // On grant, the camera opens through RouterManager and the handler returns, so the
                // timing check below runs only for denials.
                if (result) {
                    lifecycleScope.launch {
                        RouterManager.openCamera(ctx)
                    }
                    return@registerForActivityResult
                }

                // A denial this fast means the system answered without asking the user.
                val time = SystemClock.elapsedRealtime() - mRequestPermissionTime
                // A slow denial, or one for which the system would still show a rationale, ends
                // silently. Only a denial within 300 ms with no rationale shows the dialog that
                // leads to settings.
                if (time <= 300 && !requireActivity().shouldShowCameraRationale()) {
                    val message = ctx.getString(
                        R.string.need_permission_reminder, "[CAMERA]"
                    )
                    val dialog = PermissionDialog(ctx, message)
                    // Any earlier dialog is dismissed before being replaced, so two permission
                    // dialogs never stack.
                    mPermissionDialog?.dismiss()
                    mPermissionDialog = dialog
                    // Not cancelable, so the dialog closes only through its permission listener or
                    // when the fragment is destroyed.
                    dialog.setCancelable(false)
                    dialog.setPerClickListener(
                        CameraPermissionListener(
                            dialog,
                            ctx, this@TabGptTranslateFragment
                        )
                    )
                    dialog.show()
                }
            }

        recordPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val ctx = ctx ?: return@registerForActivityResult
            // The result map is keyed by permission name, so RECORD_AUDIO is looked up with the
            // same constant used in the request.
            if (result[RECORD_PERMISSION] == true) {
                val sourceLanguage: String? = sharedViewModel.sourceLanguage.value
                // Recording is refused only when the device is offline and the spoken (source) language
                // is not supported by SpeechConfigHolder; either network or support lets it continue.
                if (!ctx.isNetworkAvailable() && !SpeechConfigHolder.instance
                        .supports(sourceLanguage)
                ) {
                    ctx.showToast(R.string.network_error)
                    return@registerForActivityResult
                }
                // Passes main=true and, when known, the source and target codes as the first and
                // second language extras. A null target leaves that extra out.
                val intent = Intent(ctx, RecordVoiceActivity::class.java)
                intent.putExtra("main", true)
                if (sourceLanguage != null) {
                    intent.putExtra("_key_first_lang_code", sourceLanguage)
                }
                sharedViewModel.targetLanguage.value?.let {
                    intent.putExtra(
                        "_key_second_lang_code",
                        it
                    )
                }
                // Launched through recordResultLauncher with zero enter and exit animations, so
                // the recording result comes back to that handler.
                recordResultLauncher?.launchWithOptions(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0)
                )
                return@registerForActivityResult
            }
            // The same 300 ms rule as the camera flow. A quick denial with no rationale shows the
            // RECORD_AUDIO reminder dialog; anything else ends silently.
            val time = SystemClock.elapsedRealtime() - mRequestPermissionTime
            if (time <= 300 && !requireActivity().shouldShowRationale(RECORD_PERMISSION)) {
                val message = ctx.getString(
                    R.string.need_permission_reminder, "[RECORD_AUDIO]"
                )
                val dialog = PermissionDialog(ctx, message)
                mPermissionDialog?.dismiss()
                mPermissionDialog = dialog
                dialog.setCancelable(false)
                dialog.setPerClickListener(
                    RecordPermissionListener(
                        dialog,
                        ctx, this@TabGptTranslateFragment
                    )
                )
                dialog.show()
            }
        }

        // After the settings screen closes, whatever its result, the dialog is cleared and the
        // voice flow starts again. That flow stamps a new request time and asks for the permission
        // once more.
        recordSettingPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            toVoiceTranslate()
        }
        cameraSettingPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            toCameraTranslate()
        }

        // RESULT_OK with KEY_IS_PAUSE true reopens the keyboard page with the recognized text.
        // Plain RESULT_OK opens a translation page with scene 104. Any other result opens an empty
        // keyboard page only when KEY_SHOW_KEYBOARD is true.
        recordResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            ctx ?: return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // A missing KEY_VOICE_DATA becomes an empty string, so an empty keyboard page or
                // an empty source text still opens.
                val voice = data?.getStringExtra("KEY_VOICE_DATA") ?: ""
                val backInput = result.data?.getBooleanExtra("KEY_IS_PAUSE", false) == true
                if (backInput) {
                    showKeyboard(voice)
                    return@registerForActivityResult
                }
                // toTranslatePage returns without opening anything if either language in the
                // shared pair is null or empty.
                toTranslatePage(
                    text = voice,
                    from = sharedViewModel.sourceLanguage.value,
                    to = sharedViewModel.targetLanguage.value,
                    pageType = 104
                )
                return@registerForActivityResult
            }

            val backInput = result.data?.getBooleanExtra("KEY_SHOW_KEYBOARD", false) == true
            if (backInput) {
                showKeyboard()
            }
        }

        // On RESULT_OK this only logs on the IO dispatcher; any other result does nothing.
        languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    Logger2.log(TAG, "language changed")
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so nothing happens once the fragment's lifecycle is destroyed. It
     * hides send, shows camera, applies isVoiceVisible to the voice icon and its click area,
     * restores the placeholder in grey and hides the paste bar.
     */
    private fun resetInputView() {
        lifecycleScope.launch {
            binding.layoutInput.run {
                // Put the input bar back into its idle state.
                val textView = this
                val context = textView.root.context
                textView.ivSend.visibility = View.GONE
                textView.vSendClick.visibility = View.GONE
                textView.ivCamera.visibility = View.VISIBLE
                textView.vCameraClick.visibility = View.VISIBLE
                textView.ivVoice.visibility = if (isVoiceVisible) View.VISIBLE else View.GONE
                textView.vVoiceClick.visibility = if (isVoiceVisible) View.VISIBLE else View.GONE

                // The input box click handler compares against this exact string to decide whether
                // to carry text into the keyboard page.
                textView.tvInput.text = context.getString(R.string.translate_anything)
                textView.tvInput.setTextColor(context.getColor(R.color.color_AAAFBA))
                binding.llPasteLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Only false opens the keyboard page. The default true returns without doing anything.
     */
    fun setKeyboardState(canEnableNews: Boolean = true) {
        if (!canEnableNews) {
            showKeyboard()
        }
    }

    /**
     * Missing languages or text are passed as empty strings. The bar is reset straight after the
     * keyboard page starts, so it never keeps the text it handed over.
     */
    private fun showKeyboard(inputTxt: String? = null) {
        val context = binding.root.context
        val sl = sharedViewModel.sourceLanguage.value ?: ""
        val tl = sharedViewModel.targetLanguage.value ?: ""
        val input = inputTxt ?: ""
        InputTranslateActivity.start(context, sl, tl, input)
        resetInputView()
    }

    /**
     * Returns before stamping the request time when there is no context. Otherwise the stamp comes
     * right before the launch, so the callback measures only the system's answer time.
     */
    private fun toCameraTranslate() {
        val ctx = ctx ?: return
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        cameraPermissionLauncher?.launch(
            Manifest.permission.CAMERA,
            ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0)
        )
        feedBack("MA_camera_click")
    }

    /**
     * The word, source code and target code are required, and any null one opens nothing. The
     * translated text and model id may be null. The page opens with scene 100 and history skipped.
     */
    private fun toDetailActivity(it: ConverseHistoryAndFavorite) {
        val ctx = ctx ?: return
        val word = it.history?.word ?: return
        val from = it.history?.from ?: return
        val to = it.history?.to ?: return
        val translated = it.history?.translated
        val translateModelId = it.history?.modelId

        startFragmentActivitySafely(
            DictionaryTranslateResultActivity.createIntent(
                ctx,
                sourceText = word,
                targetText = translated,
                sourceLanguageTag = from,
                targetLanguageTag = to,
                functionShow = false,
                logFromSource = "dc_input_speech",
                skipHistory = true,
                scene = 100,
                modelId = translateModelId
            )
        )
    }

    /**
     * Opens the enlarge page only when the text, language code and flag are all non-null.
     * Otherwise the call does nothing.
     */
    private fun toExpandActivity(
        text: String?,
        languageCode: String?,
        isConverse: Boolean?
    ) {
        val ctx = ctx ?: return
        if (text != null && languageCode != null && isConverse != null) {
            startFragmentActivitySafely(
                TranslateEnlargeActivity.createIntent(
                    ctx,
                    text,
                    languageCode,
                    isConverse
                )
            )
        }
    }

    /**
     * Opens the face-to-face screen with fade-in and fade-out animations through the options
     * bundle.
     */
    private fun toFace2Face() {
        val ctx = ctx ?: return
        val options = ActivityOptions.makeCustomAnimation(
            ctx,
            R.anim.fade_in,
            R.anim.fade_out
        )
        startActivityWithAnimation(Intent(ctx, Face2faceActivity::class.java), options.toBundle())
    }

    private fun toFileTranslate() {
        val ctx = ctx ?: return
        FileTranslateActivity.start(ctx)
    }

    private fun toGrammar() {
        val ctx = ctx ?: return
        ctx.startActivitySafely(
            Intent(
                ctx,
                GrammarActivity::class.java
            )
        )
    }

    /**
     * The page type and auto-detect flag pass straight through, as in the transcribe shortcut,
     * which uses 4 and false.
     */
    private fun toTranscribeTranslate(pageType: Int, isAutoDetect: Boolean) {
        val ctx = ctx ?: return
        TranscribeActivity.startTranscribe(ctx, pageType, isAutoDetect)
    }

    /**
     * Returns when either language is null or empty. A null text becomes an empty source,
     * originText is passed as the target text, and trigger defaults to dc_input_speech.
     */
    private fun toTranslatePage(
        text: String?,
        originText: String? = null,
        from: String?,
        to: String?,
        trigger: String? = null,
        pageType: Int
    ) {
        val ctx = ctx ?: return
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) {
            return
        }
        val triggerTxt = trigger ?: "dc_input_speech"
        startFragmentActivitySafely(
            DictionaryTranslateResultActivity.createIntent(
                ctx,
                sourceText = text ?: "",
                targetText = originText,
                sourceLanguageTag = from,
                targetLanguageTag = to,
                logFromSource = triggerTxt,
                scene = pageType
            )
        )
    }

    /**
     * Requests only RECORD_AUDIO, packed as a one-element array for the multiple-permission
     * contract, and stamps the request time just before launching.
     */
    private fun toVoiceTranslate() {
        val ctx = ctx ?: return
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        val permissionList = ArrayList<String>()
        permissionList.add(RECORD_PERMISSION)
        recordPermissionLauncher?.launch(
            permissionList.toTypedArray(),
            ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0)
        )
        feedBack("MA_voice_click")
    }

    /**
     * A null id shows the network_error toast. The please_download_offline_mode id opens the
     * download notice for the current target instead, and shows nothing if the target or the
     * notice intent is null. Any other id is toasted.
     */
    private fun toastConverseFailed(strId: Int?) {
        val ctx = ctx ?: return
        val strInt = strId ?: R.string.network_error
        if (strId != null && strId == R.string.please_download_offline_mode) {
            val targetLanguage = sharedViewModel.targetLanguage.value
            if (targetLanguage != null) {
                val intent = DownloadNoticeActivity.createIntent(
                    ctx, targetLanguage
                )
                if (intent != null) {
                    startFragmentActivitySafely(intent)
                }
            }
        } else {
            Toast.makeText(ctx, strInt, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Set by updateClipData and read by the paste click handler. It is true when the clipboard
     * text matches Patterns.PHONE.
     */
    private var isPasteContentCanCall = false
    /**
     * A clip whose text equals the text already in the paste bar counts as used: the stored clip
     * is cleared and the bar hidden. A clip with no text also hides the bar and removes both click
     * listeners.
     */
    private fun updateClipData(data: ClipData?) {
        var clipText: String? = extractText(data)
        val text = binding.tvPasteContent.text.toString()
        if (clipText == text) {
            clipText = null
            dictionaryViewModel.clearClipData(ctx)
        }
        if (clipText == null) {
            binding.tvPasteContent.text = null
            binding.llPasteLayout.visibility = View.GONE
            binding.tvPasteContent.setOnClickListener(null)
            binding.llPasteLayout.setOnClickListener(null)
            return
        }
        binding.tvPasteContent.text = clipText
        // matches needs the whole string to fit the phone pattern, so text that only contains a
        // number gets the text icon and the translate action.
        if (clipText.matches(Patterns.PHONE.toRegex())) {
            val application = appInstance()
            if (application != null) {
                application.postEvent("MA_call_paste_show")
            }
            binding.tvPasteContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_call_paste, 0, 0, 0)
            isPasteContentCanCall = true
        } else {
            binding.tvPasteContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_text_paste, 0, 0, 0)
            isPasteContentCanCall = false
        }
        binding.llPasteLayout.visibility = View.VISIBLE
        // The bar hides itself after 10 × 1000 ms. The timer runs in the view lifecycle scope, so
        // it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(10 * 1000)
            binding.llPasteLayout.visibility = View.GONE
        }

        // Phone-like text is only logged. Other text opens a translation page with scene 101. In
        // both cases the stored clip is cleared, the bar hidden, its text click listener removed
        // and MA_paste_click posted.
        binding.tvPasteContent.setOnClickListener {
            doubleClick().click {
                val ctx = ctx ?: return@click
                val sourceLanguage = sharedViewModel.sourceLanguage.value ?: ""
                val targetLanguage = sharedViewModel.targetLanguage.value ?: ""
                if (isPasteContentCanCall) {
                    lifecycleScope.launch {
                        Logger2.log(TAG, "paste content can call")
                    }
                } else {
                    toTranslatePage(
                        clipText,
                        from = sourceLanguage,
                        to = targetLanguage,
                        pageType = 101
                    )
                }
                dictionaryViewModel.clearClipData(ctx)
                binding.tvPasteContent.text = null
                binding.llPasteLayout.visibility = View.GONE
                binding.tvPasteContent.setOnClickListener(null)
                App.getInstance()?.postEvent("MA_paste_click")
            }
        }

        // A tap anywhere on the paste bar is forwarded to the text view, so both take the same
        // action.
        binding.llPasteLayout.setOnClickListener {
            binding.tvPasteContent.performClick()
        }
        App.getInstance()?.postEvent("MA_paste_show")
    }

    /**
     * The adapter, layout manager and spacing decoration are created only once per view; later
     * calls only submit the new list, so the decoration is never added twice.
     */
    private fun updateHistoryList(list: List<ConverseListData>?) {
        // The callback routes item taps. A null item asks MainActivity for the overlay permission.
        // A banner of activity type 1 goes through onBannerClick to the banner-click observer, and
        // type 2 opens its jump link. A VoipEvent opens the dial pad, and anything else is
        // ignored.
        val ctx = ctx ?: return
        if (mConverseAdapter == null) {
            mConverseAdapter = ConverseAdapter(lifecycleScope, converseViewModel) { item: Any? ->
                if (item == null) {
                    if (activity is MainActivity) {
                        (activity as MainActivity).startRequestOverlayPermission()
                    }
                } else if (item is ConverseBanner) {
                    if (item.getActivityType() == 1) {
                        converseViewModel.onBannerClick()
                    } else if (item.getActivityType() == 2) {
                        converseViewModel.openBanner(item.getJumpLink())
                    }
                } else if (item is VoipEvent) {
                    lifecycleScope.launch {
                        startFragmentActivitySafely(Intent(requireActivity(), VoipDailPadActivity::class.java))
                    }
                }
            }
            binding.rvConverse.adapter = mConverseAdapter
            val layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            binding.rvConverse.layoutManager = layoutManager
            val space = SpacingItemDecoration2(12.dp, lastItemBottomSpacing = 0)
            binding.rvConverse.addItemDecoration(space)
        }
        mConverseAdapter?.setItems(list)
    }

    /**
     * The airplane mode state passes unchanged to the view model.
     */
    override fun onAirplaneModeChange(airplaneModeOn: Boolean) {
        converseViewModel.onAirplaneModeChanged(airplaneModeOn)
    }

    /**
     * Launcher registration must come first, before the view exists. The VoIP event bus
     * registration is undone in onDestroy. Speech config is initialised on the IO dispatcher only
     * when a context is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerAllForActivityResult()
        VoipEventBus.getInstance().register(this)
        lifecycleScope.launch(Dispatchers.IO) {
            context?.let { SpeechConfigHolder.instance.init(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false, because the fragment manager attaches
        // the returned root to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TabGptBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes onCreate: dismisses any permission dialog, releases text-to-speech, unregisters from
     * the VoIP event bus and releases the identity engine.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        converseViewModel.destroyTts()
        VoipEventBus.getInstance().unregister(this)
        IdentityManager.getInstance().releaseEngine()
    }

    /**
     * Clearing the adapter makes the next updateHistoryList build a new adapter and decoration for
     * the new RecyclerView, instead of reusing one bound to the old view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWidthAnimator?.cancel()
        mObjectAnimator?.cancel()
        mConverseAdapter = null
    }

    override fun onNetChange(isConnected: Boolean) {
        converseViewModel.onNetworkChanged(isConnected)
    }

    /**
     * Speech stops whenever the tab is paused, so playback does not continue behind another
     * screen.
     */
    override fun onPause() {
        super.onPause()
        converseViewModel.stopSpeak()
    }

    /**
     * Each resume refreshes the banner, user info and history, then works on the IO dispatcher.
     * The first resume reads the clip flag as false, skips the clipboard check and stores true.
     * Every later resume then checks the clipboard.
     */
    override fun onResume() {
        super.onResume()
        bannerResume()
        converseViewModel.refreshUserInfo()
        converseViewModel.fetchTranslateHistoryList()
        lifecycleScope.launch(Dispatchers.IO) {
            SpeechConfigHolder.getInstance().refresh()

            val showClipValue: Boolean = HiSPUtil.getBoolean("key_show_clip_txt", false)
            if (showClipValue) {
                dictionaryViewModel.checkClipData()
            }
            HiSPUtil.putBoolean("key_show_clip_txt", true)
        }
        feedBack("MA_chat_tab_enter")
        sharedViewModel.onResume()
    }

    /**
     * initView must run before initObserver, because the observers fill views and an adapter that
     * initView prepares. A route that arrived before the fragment was added is replayed last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        // Counts view creations. The banner is fetched every time the view is created, whatever
        // the stored flag that bannerResume checks.
        fetchBannerTimes++
        converseViewModel.fetchConverseBanner()
        if (mRouterUri == null && mRouterBundle == null) {
            return
        }
        // Replays the route saved while the fragment was not added. toRouter clears the saved
        // fields before handling it, so it runs only once.
        toRouter(mRouterUri, mRouterBundle)
    }

    override fun onLoginSuccess() {
        Logger2.log("TabGptTranslateFragment", "refreshLoginSuccess")
        converseViewModel.refreshUserInfo()
    }

    /**
     * While the fragment is not added, the route is saved and replayed from onViewCreated. Once
     * added, the saved fields are cleared before dispatch. Path matches come first, then
     * PAGE_TYPE, then the intent action, and each handled case returns.
     */
    override fun toRouter(uri: Uri?, intent: Intent?) {
        try {
            if (!isAdded) {
                mRouterUri = uri
                mRouterBundle = intent
                return
            }
            mRouterUri = null
            mRouterBundle = null
            logObject("uri.path ===== " + uri?.path)
            // Every handled path clears intent.data, inside its coroutine when it has one. An
            // unknown path or a null URI falls through to the PAGE_TYPE check.
            when (uri?.path) {
                "/floating" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.selectedTab(2)
                        }
                        intent?.data = null
                    }
                    return
                }

                "/notification/floating/false" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.setNeedSwitch(false)
                            activity.selectedTab(2)
                        }
                        intent?.data = null
                    }
                    return
                }

                "/notification/floating/true" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.setNeedSwitch(true)
                            activity.selectedTab(2)
                        }
                        intent?.data = null
                    }
                    return
                }

                "/dictionaryv2" -> {
                    // Routed as a result link; where it names no languages (a shared text), the
                    // tab's own pair stands in.
                    val context = activity ?: context ?: return
                    // Rewrites the link to /dictionary_result and routes it again. Missing from or
                    // to values are filled from the tab's stored pair. For example,
                    // /dictionaryv2?text=hi becomes
                    // /dictionary_result?text=hi&from=first&to=second, using the stored first and
                    // second codes.
                    lifecycleScope.launch {
                        val link = uri.buildUpon().path("/dictionary_result")
                        if (uri.getQueryParameter("from") == null) {
                            link.appendQueryParameter("from", com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab(context))
                        }
                        if (uri.getQueryParameter("to") == null) {
                            link.appendQueryParameter("to", com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab(context))
                        }
                        toRouter(link.build(), intent)
                    }
                    return
                }

                "/dictionary_result" -> {
                    // Without the intent's extras (a link from outside), text, from and to must all
                    // be query parameters, or the route is dropped.
                    if (intent?.getStringExtra("sourceText") == null) {
                        // Any missing text, from or to parameter drops the route without opening
                        // anything. The translate parameter is optional.
                        val text = uri?.getQueryParameter("text") ?: return
                        val from = uri.getQueryParameter("from") ?: return
                        val to = uri.getQueryParameter("to") ?: return
                        val context = activity ?: context ?: return
                        val translate = uri.getQueryParameter("translate")
                        val i = DictionaryTranslateResultActivity.createIntent(
                            context,
                            sourceText = text,
                            targetText = translate,
                            sourceLanguageTag = from,
                            targetLanguageTag = to,
                            logFromSource = "deeplink",
                            scene = 109
                        )
                        // The original URI is attached to the launched intent as its data.
                        i.data = uri
                        startFragmentActivitySafely(i)
                        intent?.data = null
                    } else {
                        // This branch also requires targetText, sourceLanguage and targetLanguage
                        // extras. A true logFromSource extra logs the page as FL_translate_unfold,
                        // and false logs it as deeplink.
                        val text = intent.getStringExtra("sourceText") ?: return
                        val translate = intent.getStringExtra("targetText") ?: return
                        val from = intent.getStringExtra("sourceLanguage") ?: return
                        val to = intent.getStringExtra("targetLanguage") ?: return
                        val logFromSource = intent.getBooleanExtra("logFromSource", false)
                        val context = activity ?: context ?: return
                        startFragmentActivitySafely(
                            DictionaryTranslateResultActivity.createIntent(
                                context,
                                sourceText = text,
                                targetText = translate,
                                sourceLanguageTag = from,
                                targetLanguageTag = to,
                                logFromSource = if (logFromSource) "FL_translate_unfold" else "deeplink",
                                scene = 109
                            )
                        )
                        intent.data = null
                    }
                    return
                }

                "/dictionary_enlarge" -> {
                    // The source text and language are preferred. The target pair is used only
                    // when the source pair is incomplete, and both cases open the enlarge page
                    // with the converse flag set to true.
                    if (intent != null) {
                        val sourceText = intent.getStringExtra("sourceText")
                        val targetText = intent.getStringExtra("targetText")
                        val sourceLanguage = intent.getStringExtra("sourceLanguage")
                        val languageCode = intent.getStringExtra("targetLanguage")

                        if (sourceText != null && sourceLanguage != null) {
                            toExpandActivity(sourceText, sourceLanguage, true)
                        } else if (targetText != null && languageCode != null) {
                            toExpandActivity(targetText, languageCode, true)
                        }

                        intent.data = null
                    }
                    return
                }

                "/notification/setting" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            startFragmentActivitySafely(Intent(activity, SettingActivity::class.java))
                        }
                        intent?.data = null
                    }
                    return
                }

                "/file_translate" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toFileTranslate()
                        intent?.data = null
                    }
                    return
                }

                "/face2face" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toFace2Face()
                        intent?.data = null
                    }
                    return
                }
            }

            // The page to open comes from the PAGE_TYPE query parameter.
            var pageType = 0
            // A missing, empty or non-numeric PAGE_TYPE leaves pageType at 0, which matches no
            // case below.
            uri?.getQueryParameter("PAGE_TYPE")?.let {
                if (it.isNotEmpty()) {
                    it.toIntOrNull()?.let { value -> pageType = value }
                }
            }
            logObject("=====pageType22======$pageType")
            // 101 opens the keyboard page, 102 the voice flow and 106 the camera flow. 104, 105
            // and 107 select MainActivity tabs 1, 3 and 2. Any other value falls through to the
            // intent action check.
            when (pageType) {
                101 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showKeyboard()
                        intent?.data = null
                    }
                    return
                }

                102 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toVoiceTranslate()
                        intent?.data = null
                    }
                    return
                }

                104 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.selectedTab(1)
                        }
                        intent?.data = null
                    }
                    return
                }

                105 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.selectedTab(3)
                        }
                        intent?.data = null
                    }
                    return
                }

                106 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toCameraTranslate()
                        intent?.data = null
                    }
                    return
                }

                107 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.selectedTab(2)
                        }
                        intent?.data = null
                    }
                    return
                }
            }
            // A null intent or null action ends routing here. Each matched action is cleared
            // inside its coroutine after the target screen starts, and unknown actions are
            // ignored.
            intent ?: return
            val action: String = intent.action ?: return
            when (action) {
                "com.cylerex.translate.ACTION_FOR_SHORTCUT_DICTIONARY" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val activity = activity
                        if (activity is MainActivity) {
                            activity.selectedTab(3)
                        }
                        intent.action = null
                    }
                    return
                }
                "com.cylerex.translate.grammar" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        context?.postEvent("app_outside_grammar_click")
                        toGrammar()
                        intent.action = null
                    }
                    return
                }
                "com.cylerex.translate.transcribe" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        context?.postEvent("app_outside_transcribe_click")
                        // The transcribe shortcut always opens page type 4 with auto-detect off.
                        toTranscribeTranslate(4, false)
                        intent.action = null
                    }
                    return
                }
                "com.cylerex.translate.CAMERA" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        context?.postEvent("APP_outside_photo_click")
                        toCameraTranslate()
                        intent.action = null
                    }
                    return
                }

                "com.cylerex.translate.CONVERSE" -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toFace2Face()
                        context?.postEvent("APP_outside_converse_click")
                        intent.action = null
                    }
                    return
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while routing is caught and only logged, so a bad link or
            // missing extra never crashes the host activity.
            logObject("e22==" + e.message)
        }
    }

    /**
     * Created on first use by the camera, voice or dial button, then reused for every later press.
     */
    private val mVibrator: VibratorTool by lazy { VibratorTool() }

    companion object {
        /**
         * Used both to build the audio request array and to read the grant from the result map, so
         * the two always agree.
         */
        const val RECORD_PERMISSION: String = Manifest.permission.RECORD_AUDIO
        private const val TAG = "TabGptTranslateFragment"
    }
}

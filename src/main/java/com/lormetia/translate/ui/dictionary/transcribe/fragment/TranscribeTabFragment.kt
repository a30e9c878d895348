/*
 * Hosts the transcription tab: a pager of three pages (explore, history, calls), the mode title
 * and switch, and a start button. The page list is kept in FragmentTabViewModel, so a recreated
 * view shows the same page instances and restores the last selected page. Every ActivityResult
 * launcher is registered in onCreate. Permission, overlay, language and audio-pick results come
 * back through those launchers and lead into the routing, card and import methods. The stored mode
 * and card switch are read again by refreshSet, both when the view is created and on each resume.
 * The login listener added in onCreate is removed with the same instance in onDestroy.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.R
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.transcribe.DeviceChooseFragment
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragment
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SingleLanguageFragment
import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeService
import com.lormetia.translate.ui.dictionary.transcribe.views.ImportAudioSheetFragment
import com.lormetia.translate.voip.call.VoipDailPadActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.DashboardHost
import unnamed.FragmentTabViewModel
import unnamed.GoogleLoginHelper
import unnamed.ImportAudioEvent
import unnamed.Logger4

/** Transcribe mode 1: interview, in which the translation switch stays off. */
internal const val TRANSCRIBE_FUNCTION_MODE_INTERVIEW = 1

/**
 * Tab 1 of the main screen: the transcription mode title and switch, the pages (explore, history,
 * calls) and the start button that opens transcription, or the dial pad on the calls page.
 */
class TranscribeTabFragment : BaseFragment(), ImportAudioSheetFragment.Listener, DashboardHost {

    /**
     * Set in onCreateView and nulled in onDestroyView. The fragment can outlive its view, so every
     * later access goes through a safe call.
     */
    var binding: TranscribeTabViews? = null
    /**
     * Built directly in onCreate rather than through a ViewModelProvider, so it lives only as long
     * as this fragment instance. For the same reason, onDestroy calls its onCleared by hand.
     */
    var transcribeTabViewModel: FragmentTabViewModel? = null
    /**
     * Replaced on every onViewCreated, wrapping the same fragment list each time.
     */
    var transcribeTabFragmentAdapter: TranscribeTabFragmentAdapter? = null

    /**
     * This and the other launchers are registered in onCreate, because the Activity Result API
     * requires registration before the fragment is started.
     */
    lateinit var offlineFirstAsrLanguageLauncher: ActivityResultLauncher<Intent>
    lateinit var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>
    private lateinit var recordPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var overlayPermissionLauncher: ActivityResultLauncher<Intent>
    private lateinit var audioPickLauncher: ActivityResultLauncher<String>
    private lateinit var importLanguageLauncher: ActivityResultLauncher<Intent>

    /** 1 interview, 2 transcription with translation, 3 transcription only. */
    var mTranscribeMode = 2
    /**
     * Mirrors the stored key_open_with_transcribe_card value; canGoToTranscribeCard reads it
     * together with the overlay permission.
     */
    var mIsOpenWithTranscribeCard = false
    /**
     * Only weakly held, so get() can return null once the dialog is gone.
     */
    var mModeSelectDialog: WeakReference<DialogFragment>? = null
    /**
     * Cleared at the start of every toVoipPage call.
     */
    var mForceJumpVoip = false
    /**
     * Serves as the default autoFill argument of toVoipPage.
     */
    var mJumpVoipAutoFill = false
    /**
     * A val, so the instance removed in onDestroy is the same one added in onCreate.
     */
    val iLoginCallback = TranscribeLoginListener(this)
    /**
     * At most one is kept: showRecordSettingsDialog dismisses the previous dialog, and onDestroy
     * dismisses the last one.
     */
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * Kept so onDestroyView can detach it from the tab layout and pager before the views are
     * dropped.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transcribeTabViewModel = FragmentTabViewModel()
        // Acts only when the result is RESULT_OK and carries a non-empty language. The update and
        // the jump run one after the other in a single coroutine, so the jump starts only after
        // the update returns.
        offlineFirstAsrLanguageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val language = result.data?.getStringExtra(SingleLanguageFragment.KEY_RESULT_DATA)
                if (result.resultCode == Activity.RESULT_OK && !language.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        offlineFirstAsrLanguageUpdate(language)
                        jumpToTranscribeWithMode()
                    }
                }
            }
        // The settings screen's result code says nothing about the permission, so the permission
        // itself is checked again on return.
        recordSettingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (hasRecordPermission()) lifecycleScope.launch { handleActivityResultRoute() }
            }
        // Only the RECORD_AUDIO entry decides the outcome; a denied POST_NOTIFICATIONS does not
        // block the route. After a denial, a false rationale means the system will no longer
        // prompt, so the user is sent to settings instead.
        recordPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (result[Manifest.permission.RECORD_AUDIO] == true) {
                    lifecycleScope.launch { handleActivityResultRoute() }
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showRecordSettingsDialog()
                }
            }
        // The result code is ignored; the overlay permission is checked directly to choose between
        // the card and the fallback.
        overlayPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                lifecycleScope.launch {
                    if (Settings.canDrawOverlays(requireContext())) toTranscribeCard() else openFloatCardNotGranted()
                }
            }
        // GetContent yields null when the user cancels the picker, in which case nothing is
        // imported.
        audioPickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { lifecycleScope.launch { importAudio(it) } }
        }
        // Runs for any result code. It refreshes the import sheet found under the tag used by
        // showImportSheet, and does nothing if that sheet is not showing.
        importLanguageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            (childFragmentManager.findFragmentByTag("ImportAudioSheetFragment") as? ImportAudioSheetFragment)?.updateLanguageDisplay()
        }
        GoogleLoginHelper.addListener(iLoginCallback)
    }

    /** The import sheet: a picked or shared audio file is transcribed as a record of its own. */
    fun showImportSheet(event: ImportAudioEvent) {
        ImportAudioSheetFragment.newInstance(event).show(childFragmentManager, "ImportAudioSheetFragment")
    }

    /** A file shared into the app (the launcher's ACTION_SEND) opens the import sheet with it. */
    override fun toRouter(uri: Uri?, intent: Intent?) {
        // Any other action, and the uri argument, are ignored.
        if (intent?.action == Intent.ACTION_SEND) showImportSheet(ImportAudioEvent(1, intent))
    }

    override fun onImportFileClicked(event: ImportAudioEvent) {
        val shared = event.intent?.let { IntentCompat.getParcelableExtra(it, Intent.EXTRA_STREAM, Uri::class.java) }
        if (shared != null) lifecycleScope.launch { importAudio(shared) } else audioPickLauncher.launch("audio/*")
    }

    override fun onLanguageClicked(type: Int) {
        importLanguageLauncher.launch(SheetActivity.createLanguageIntent(requireContext(), type))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TranscribeTabViews.inflate(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        val model = transcribeTabViewModel ?: return
        // Filled only once per view model. The order explore, history, calls fixes each page's
        // position, such as calls at index 2.
        if (model.fragments.isEmpty()) {
            model.fragments.add(ExploreFragment())
            model.fragments.add(ConverseFragment())
            model.fragments.add(TranscribeCallFragment())
        }
        val adapter = TranscribeTabFragmentAdapter(this, model.fragments)
        transcribeTabFragmentAdapter = adapter
        views.viewPager.adapter = adapter
        // Titles are chosen by the page's type, not its index, so inserted pages keep correct
        // titles. Any page that is neither explore nor calls is labelled history.
        mediator = TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.setText(
                when (model.fragments.getOrNull(position)) {
                    is ExploreFragment -> R.string.transcribe2_tab_explore
                    is TranscribeCallFragment -> R.string.transcribe2_tab_calls
                    else -> R.string.transcribe2_tab_history
                }
            )
        }.also { it.attach() }
        // Records every selection in the view model so that setCurrentItem below, and any later
        // view, can restore it.
        views.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                model.currentPosition = position
            }
        })
        // Restores the page without animation. On first creation currentPosition holds whatever
        // the view model starts with.
        views.viewPager.setCurrentItem(model.currentPosition, false)
        views.startButton.setOnClickListener { onStartClicked() }
        views.titleView.setOnClickListener { lifecycleScope.launch { showFontSetSafely() } }
        // Runs here and on every resume, so a mode changed elsewhere shows when the tab returns.
        lifecycleScope.launch { refreshSet() }
    }

    override fun onResume() {
        super.onResume()
        // refreshSet finishes before handleInterStatus starts, because both run in the same
        // coroutine.
        lifecycleScope.launch {
            refreshSet()
            handleInterStatus()
        }
    }

    override fun onDestroyView() {
        // Detached while the views still exist, then the reference and the binding are dropped.
        mediator?.detach()
        mediator = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because this model was not created through a ViewModelProvider.
        transcribeTabViewModel?.onCleared()
        GoogleLoginHelper.removeListener(iLoginCallback)
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
    }

    /** Closes the history search bar if it is open and clears its query. */
    fun exitTranscribeSearch() {
        binding?.titleView?.visibility = View.VISIBLE
        binding?.tabLayout?.visibility = View.VISIBLE
        // An empty query resets the history page's filter; nothing happens if no ConverseFragment
        // is in the list.
        transcribeTabViewModel?.fragments?.filterIsInstance<ConverseFragment>()?.firstOrNull()?.filter("")
    }

    /**
     * An out-of-range index is ignored, for example 3 when there are three pages. With preset
     * true, the page is set without smooth scrolling.
     */
    fun setSelected(index: Int, preset: Boolean = false) {
        val count = transcribeTabFragmentAdapter?.itemCount ?: 0
        if (index !in 0 until count) return
        transcribeTabViewModel?.currentPosition = index
        binding?.viewPager?.setCurrentItem(index, !preset)
    }

    /**
     * With no view, the index becomes -1, getOrNull returns null, and the result is false.
     */
    fun isVoipPage(): Boolean =
        transcribeTabViewModel?.fragments?.getOrNull(binding?.viewPager?.currentItem ?: -1) is TranscribeCallFragment

    private fun onStartClicked() {
        if (!hasRecordPermission()) {
            recordPermissionLauncher.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                }
            )
            return
        }
        lifecycleScope.launch { handleActivityResultRoute() }
    }

    private fun hasRecordPermission(): Boolean {
        // Without an attached context, recording counts as not granted.
        val ctx = context ?: return false
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun showRecordSettingsDialog() {
        val ctx = context ?: return
        val dialog = PermissionDialog(ctx, getString(R.string.need_permission_reminder, "[RECORD_AUDIO]"))
        // Dismisses any earlier dialog before the new one replaces the stored reference.
        mPermissionDialog?.dismiss()
        // Cannot be cancelled, so it closes only through the listener's buttons.
        dialog.setCancelable(false)
        dialog.setPerClickListener(TranscribePermissionListener(dialog, ctx, this))
        mPermissionDialog = dialog
        dialog.show()
    }

    /** Starts transcription, through the floating card when it was chosen. */
    suspend fun toTranscribe() {
        handleCardNavigation(false)
    }

    fun toVoipPage(autoStart: Boolean = false, autoFill: Boolean = mJumpVoipAutoFill) {
        // Cleared before the context check, so the flag is reset even when nothing can be started.
        mForceJumpVoip = false
        val ctx = context ?: return
        Logger4.d("TranscribeTabFragment", "toVoipPage autoStart:$autoStart autoFill:$autoFill")
        VoipDailPadActivity.start(ctx, autoFill, "tab2")
    }

    /** The floating card is used when the user turned it on and the overlay may be drawn. */
    fun canGoToTranscribeCard(): Boolean =
        mIsOpenWithTranscribeCard && context?.let { Settings.canDrawOverlays(it) } == true

    suspend fun toTranscribeCard() {
        val app = activity?.application ?: return
        // Logs the events first, then shows the floating card, both only while an application is
        // reachable.
        ToTranscribeCardLogEvents(app, this).invoke()
        ToTranscribeCardShowFloat(this).invoke()
    }

    /** Asks for the overlay permission the floating card needs, or opens the card without it. */
    fun openFloatCard(granted: Boolean) {
        val ctx = context ?: return
        // A true granted value skips the overlay check entirely.
        if (granted || Settings.canDrawOverlays(ctx)) {
            TranscribeService.startService(ctx, "action_show_float_card")
        } else {
            overlayPermissionLauncher.launch(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + ctx.packageName))
            )
        }
    }

    suspend fun jumpToTranscribeWithMode(bleDeviceList: ArrayList<HiDeviceBean>? = null) {
        val activity = activity ?: return
        jumpToTranscribeWithModeResolve(activity, bleDeviceList)
    }

    fun showDeviceChooseDialog() {
        // childFragmentManager needs an attached fragment, so a detached one shows nothing.
        if (!isAdded) return
        DeviceChooseFragment().show(childFragmentManager, "DeviceChooseFragment")
    }

    /** Stores the recognition mode that the started transcription uses. */
    fun transcribeModeSwitch(isOpenDeviceMode: Boolean, isOffLineServiceEnable: Boolean) {
        // Stored as true only when both on-device mode and the offline service are on.
        HiSPUtil.putBoolean("on_device_speech_recognize", isOpenDeviceMode && isOffLineServiceEnable)
    }

    /** The mode switch starts transcription through the floating card when on. */
    suspend fun updateModeSwitch(isChecked: Boolean) {
        // The field changes before the suspend write, so canGoToTranscribeCard sees the new value
        // at once.
        mIsOpenWithTranscribeCard = isChecked
        HiSPUtil.putBooleanSuspend("key_open_with_transcribe_card", isChecked)
    }

    /** Reads the stored mode and shows its title and the switch state. */
    suspend fun refreshSet() {
        mTranscribeMode = HiSPUtil.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
        mIsOpenWithTranscribeCard = HiSPUtil.getBooleanSuspend("key_open_with_transcribe_card", false)
        val views = binding ?: return
        // Mode 1 shows the interview title and 3 the transcription title. Any other stored value,
        // including the default 2, shows translation.
        val strId = when (mTranscribeMode) {
            TRANSCRIBE_FUNCTION_MODE_INTERVIEW -> unnamed.StringResources.mode_title_interview
            3 -> unnamed.StringResources.transcription
            else -> unnamed.StringResources.translation
        }
        applyRefreshSet(views, strId)
        bindModeSwitch(views)
    }

    fun notifySetRefresh() {
        lifecycleScope.launch { refreshSet() }
    }

    /** Opens the mode chooser (translation, transcription, interview). */
    fun showBottomFontSetDialog() {
        if (!isAdded) return
        val dialog = TranscribeModeDialog()
        mModeSelectDialog = WeakReference(dialog)
        dialog.show(childFragmentManager, "TranscribeModeDialog")
    }

    /**
     * Uses the same mode mapping as refreshSet: 1 interview, 3 transcribe, anything else
     * translate.
     */
    fun logEventWithTranscribeMode() {
        val ctx = context ?: return
        EventTracker.logEvent(
            ctx,
            when (mTranscribeMode) {
                TRANSCRIBE_FUNCTION_MODE_INTERVIEW -> "CO_transcribe_start_mode_interview"
                3 -> "CO_transcribe_start_mode_transcribe"
                else -> "CO_transcribe_start_mode_translate"
            }
        )
    }

    fun loadMore() {
        // Forwarded to the first calls page in the list; nothing happens if there is none.
        transcribeTabViewModel?.fragments?.filterIsInstance<TranscribeCallFragment>()?.firstOrNull()?.loadMore()
    }

    fun showNotificationView(isShow: Boolean) {
        transcribeTabViewModel?.fragments?.filterIsInstance<ConverseFragment>()?.firstOrNull()?.showNotificationView(isShow)
    }

    /** Hides the start button while the device page scans for earbuds. */
    fun changeScanState(isScanning: Boolean) {
        // Disabled rather than hidden: the button stays visible but ignores taps until isScanning
        // is false again.
        binding?.startButton?.isEnabled = !isScanning
    }

    /** Pages of the tab, kept in the view model's list so that pages can be added later. */
    class TranscribeTabFragmentAdapter(
        fragment: Fragment,
        private val fragments: MutableList<Fragment>
    ) : FragmentStateAdapter(fragment) {
        /**
         * Reads the shared list live, so pages inserted by add are counted at once.
         */
        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the existing instance from the list instead of building a new page.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]

        /**
         * The id is tied to the fragment object rather than its position, so inserting a page does
         * not move the others' ids.
         */
        override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

        /**
         * Must agree with getItemId so the adapter can tell which saved pages are still in the
         * list.
         */
        override fun containsItem(itemId: Long): Boolean =
            fragments.any { System.identityHashCode(it).toLong() == itemId }

        /**
         * Inserts into the view model's list itself, and the notification shifts every later page
         * by one.
         */
        fun add(index: Int, fragment: Fragment) {
            fragments.add(index, fragment)
            notifyItemInserted(index)
        }
    }
}

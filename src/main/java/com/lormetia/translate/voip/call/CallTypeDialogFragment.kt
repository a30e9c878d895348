/*
 * Shows a bottom sheet where the user sets up a VoIP call and then starts it. The fragment takes
 * the VoipDailPadViewModel scoped to the host activity. In onViewCreated it copies the phone
 * number, trail flag, origin and history from its arguments into that model. It then hands the
 * views, the model and three result launchers to a VoipSettingDelegate, which draws and updates
 * both sides' settings. The language and voice screens report back through those launchers, which
 * write into the model's history and ask the delegate to redraw. A CallInfo event from the model
 * starts VoipCallingActivity and then closes either this sheet or the host activity.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.tool.setDebouncedClickListener
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translatf.R
import unnamed.DialogCallTypeBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.UiHelper
import unnamed.getApplication
import unnamed.isLightTheme
import kotlinx.coroutines.launch
import unnamed.toColor

/**
 * Bottom sheet dialog that sets up a VoIP call: the languages of both sides,
 * the voice settings and the call button.
 */
class CallTypeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; onDestroyView clears it
     * so the fragment does not keep the destroyed views.
     */
    private var _binding: DialogCallTypeBinding? = null

    /**
     * Throws a NullPointerException if read outside that window, for example after onDestroyView.
     */
    private val binding: DialogCallTypeBinding
        get() = _binding!!

    /**
     * Comes from ViewModelProvider(activity), so it is the same instance the host activity gets
     * for this class; phoneNumber, callType and history written here are seen there too.
     */
    var mVoipDailPadViewModel: VoipDailPadViewModel? = null
    /**
     * Assigned in onViewCreated; the result launchers and onDestroyView use it and depend on that
     * having run first.
     */
    private lateinit var voipSettingDelegate: VoipSettingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MatchBottomSheetDialog)
        // Without an attached activity the view model stays null, and onViewCreated then dismisses
        // the sheet.
        activity?.let { activity ->
            mVoipDailPadViewModel =
                ViewModelProvider(activity)[VoipDailPadViewModel::class.java]
            mVoipDailPadViewModel?.let { viewModel ->
                viewModel.deductsLive?.observe(
                    this
                ) {
                    // Formats each deductsLive value into the per_min_tip string shown under the
                    // call button area.
                    binding.callTip.text = resources.getString(R.string.per_min_tip, it)
                }
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment starts; the
     * voice is refreshed whatever result code the settings screen returns.
     */
    private val voiceSettingLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { voipSettingDelegate.updateVoice(true) }

    private val otherSideLanguageLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    // Only on RESULT_OK: the chosen language is read back as UiHelper's current
                    // language tag and stored as the target language, then the delegate redraws
                    // the language and voice.
                    mVoipDailPadViewModel?.history?.targetLanguage =
                        getApplication()?.let { UiHelper.getCurrentLanguageTag(it) }
                    voipSettingDelegate.updateLanguage()
                    voipSettingDelegate.updateVoice(true)
                }
            }
        }

    private val mySideLanguageLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    // Works like the other-side launcher but stores UiHelper.getCurrentLanguage,
                    // not the tag form, as the source language.
                    mVoipDailPadViewModel?.history?.sourceLanguage =
                        getApplication()?.let { UiHelper.getCurrentLanguage(it) }
                    voipSettingDelegate.updateLanguage()
                    voipSettingDelegate.updateVoice(true)
                }
            }
        }

    private fun initObserver() {
        mVoipDailPadViewModel?.callInfoEventsLive?.observe(
            this
        ) {
            // Forwards the payload only when consume() returns non-null.
            it?.consume()?.let { data ->
                onCall(data)
            }
        }
    }

    private fun onCall(info: CallInfo?) {
        Log.w(TAG, "onCall info: $info, from: ${mVoipDailPadViewModel?.callType}")
        info?.let {
            launchActivity(
                Intent(activity, VoipCallingActivity::class.java)
                    .putExtra("voip_data_info", it)
            )
            // newInstance defaults from to "inner"; for that origin the host activity is finished
            // instead, and for any other origin only this sheet is dismissed.
            if (mVoipDailPadViewModel?.callType != "inner") {
                dismiss()
            } else {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCallTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        voipSettingDelegate.resetMuteFlags()
    }

    override fun onStart() {
        super.onStart()
        val baseActivity = dialog?.window ?: return
        // Runs in onStart because the dialog window exists by then; it paints the navigation bar
        // white and picks bar icon contrast from isLightTheme.
        baseActivity.navigationBarColor = (R.color.white.toColor())
        WindowInsetsControllerCompat(
            baseActivity,
            baseActivity.decorView
        ).isAppearanceLightNavigationBars = isLightTheme()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // With no view model the sheet is dismissed and setup stops here.
        val viewModel = mVoipDailPadViewModel ?: dismiss().run { return }

        arguments?.let { bundle ->
            bundle.getString(ARG_PHONE_NUMBER)?.let {
                viewModel.fetchDeducts(it)
                // Deducts are fetched for the argument number either way, but the number only
                // fills an empty phoneNumberLive; a number already in the model is kept.
                if (viewModel.phoneNumberLive.value.isNullOrEmpty()) {
                    Log.i(TAG, "onViewCreated arguments set phoneNumber: $it")
                    viewModel.setPhoneNumber(it)
                }
            }
            // A missing trail flag reads as false; the same value becomes the delegate's autoMode
            // below.
            viewModel.inCall = bundle.getBoolean(ARG_PHONE_TRAIL)
            bundle.getString(ARG_OPERATE_FROM)?.let {
                viewModel.callType = it
            }
            val selectItem = bundle.getParcelable<VoipHistory>(ARG_OPERATE_SELECT_ITEM)
            selectItem?.let { viewModel.history = it }
        }
        val rootLayout = binding.root
        val otherSideLayout = binding.otherSideLayout
        val mySideLayout = binding.mySideLayout
        val callBtn = binding.callBtn
        // Rebuilt on every onViewCreated with the freshly inflated views; onFinish lets the
        // delegate dismiss the sheet.
        voipSettingDelegate = VoipSettingDelegate(
            context = context,
            root = rootLayout,
            otherSideLayout = otherSideLayout,
            mySideLayout = mySideLayout,
            switchView = callBtn,
            lifecycleScope = lifecycleScope,
            mVoipDailPadViewModel = viewModel,
            voiceSettingLauncher = voiceSettingLauncher,
            otherSideLanguageLauncher = otherSideLanguageLauncher,
            mySideLanguageLauncher = mySideLanguageLauncher,
            compactRoot = false,
            autoMode = viewModel.inCall,
            onFinish = {
                dismiss()
            },
            history = viewModel.history
        )
        voipSettingDelegate.refreshAll()
        binding.close.setDebouncedClickListener { dismiss() }
        // Registered after the delegate exists, because a call event can dismiss this sheet or
        // finish its activity.
        initObserver()
    }

    companion object {
        const val TAG = "CallTypeDialogFragment"

        /**
         * Create a new call type dialog fragment
         * @param phoneNumber - Phone number to call
         * @param from - Where the call originated
         * @param history - Call history record
         */
        fun newInstance(
            phoneNumber: String,
            trail: Boolean = false,
            from: String = "inner",
            history: VoipHistory? = null
        ) = CallTypeDialogFragment().apply {
            // history may be null; onViewCreated then leaves the model's existing history
            // unchanged.
            arguments = Bundle().apply {
                putString(ARG_PHONE_NUMBER, phoneNumber)
                putBoolean(ARG_PHONE_TRAIL, trail)
                putString(ARG_OPERATE_FROM, from)
                putParcelable(ARG_OPERATE_SELECT_ITEM, history)
            }
        }

        /**
         * Bundle keys written by newInstance and read back in onViewCreated.
         */
        private const val ARG_PHONE_NUMBER = "arg_phone_number"
        private const val ARG_PHONE_TRAIL = "arg_phone_trail"
        private const val ARG_OPERATE_FROM = "from"
        private const val ARG_OPERATE_SELECT_ITEM = "select_item"
    }
}

package com.lormetia.translate.ui.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cylerex.translate.notification.NotificationCancelService
import com.cylerex.translate.notification.NotificationManager
import com.cylerex.translate.widget.WidgetsActivity
import com.lormetia.account.AccountViewModel
import com.lormetia.translate.global.setClipboardEnabled
import com.lormetia.translate.lib.ext.isDebugMode
import com.lormetia.translate.lockscreen.setting.LockScreenSettingV3Activity
import com.lormetia.translate.ui.developer.DeveloperActivity
import com.lormetia.translate.ui.favorites.FavoritesActivity
import com.lormetia.translate.ui.feedback.FeedbackDialogActivity
import com.lormetia.translate.ui.privacy.PrivacyActivity
import com.lormetia.translate.ui.setting.score.RatingPopupCase
import com.lormetia.translate.ui.setting.score.openDeeplink
import com.lormetia.translate.ui.setting.update.UpdateAppTipsActivity
import com.lormetia.translate.ui.study.incentive.LearnIncentive
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.setKeyNotification
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.FragmentSettingBinding

/**
 * The settings page ("Me") shown by SettingActivity: notification and clipboard switches, help and
 * feedback, privacy, update, widgets, lock-screen learning, the phrasebook (favourites), rating,
 * sharing, signing out, the promoted icons of remote config and the version line (five quick taps
 * open the developer screen in debug builds).
 */
class TabMineFragment : Fragment() {

    lateinit var binding: FragmentSettingBinding
    var notificationManager: NotificationManager? = null
    var mCurrentLanguagePair: String? = null

    private val viewModel: SettingViewModel by viewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    private var notificationReceiver: NotificationReceiver? = null
    private var versionClicks = 0
    private var lastVersionClick = 0L

    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            setNotificationEnabled(granted)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        notificationManager = NotificationManager(context.applicationContext)
        initViews(context)
        initObservers()
        registerNotificationReceiver(context)
        viewModel.init()
    }

    private fun initViews(context: Context) {
        binding.backButton.setOnClickListener { activity?.finish() }
        binding.versionName.text = context.getAppVersionName()
        binding.versionCode.text = context.getAppVersionCode()
        binding.versionName.setOnClickListener { onVersionClick() }

        binding.notificationStatusSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                setNotificationEnabled(isChecked)
            }
        }
        binding.clipboardStatusSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            lifecycleScope.launch { setClipboardEnabled(context.applicationContext, isChecked) }
        }
        binding.helpLayout.setOnClickListener {
            FeedbackDialogActivity.start(context, FeedbackDialogActivity.KEY_FROM_SOURCE_SETTING)
        }
        binding.privacyLayout.setOnClickListener { PrivacyActivity.openPrivacyPolicy(context) }
        binding.updateLayout.setOnClickListener {
            trackUpgradeClick(context, true)
            startActivity(Intent(context, UpdateAppTipsActivity::class.java))
        }
        binding.widgetLayout.setOnClickListener { startActivity(WidgetsActivity.createIntent(context)) }
        binding.lockScreenLayout.setOnClickListener {
            lifecycleScope.launch { tryDownloadLockScreenData(context.applicationContext) }
            LockScreenSettingV3Activity.start(context)
        }
        binding.scoreLayout.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            lifecycleScope.launch { RatingPopupCase().requireScore(activity) }
        }
        binding.scoreIcon.postDelayed(ShakeRunnable(this, context, binding.scoreIcon), SHAKE_DELAY_MS)
        binding.shareLayout.setOnClickListener { shareApp(context) }
        binding.phrasebookLayout.setOnClickListener { startActivity(Intent(context, FavoritesActivity::class.java)) }
        binding.logoutLayout.setOnClickListener { accountViewModel.logout(activity, true) }
    }

    private fun initObservers() {
        viewModel.notificationPermission.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { binding.notificationStatusSwitch.isChecked = it }
        }
        // freeRecordMins carries the clipboard setting (see SettingViewModel.init).
        viewModel.freeRecordMins.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { binding.clipboardStatusSwitch.isChecked = it }
        }
        viewModel.remoteLogos.observe(viewLifecycleOwner) { logos -> showRemoteLogos(logos) }
        LearnIncentive.liveScores().observe(viewLifecycleOwner) { scores ->
            viewLifecycleOwner.lifecycleScope.launch { updateCurrentLanguageScore(scores) }
        }
    }

    private fun showRemoteLogos(logos: List<com.lormetia.translate.ui.setting.entry.RemoteLogoInfo>) {
        val list = binding.logoItemList
        list.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.setting_logo_item_size)
        logos.forEach { info ->
            val icon = ImageView(list.context)
            icon.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 }
            Glide.with(this).load(info.iconSvgUrl).into(icon)
            icon.setOnClickListener { info.iconDeepUrl?.let { url -> it.context.openDeeplink(url) } }
            list.addView(icon)
        }
        binding.logoItemLayout.visibility = if (logos.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setNotificationEnabled(enabled: Boolean) {
        val context = context ?: return
        context.setKeyNotification(enabled)
        binding.notificationStatusSwitch.isChecked = enabled
        if (enabled) {
            lifecycleScope.launch { switchNotificationStatus(context) }
        } else {
            notificationManager?.cancelAll()
        }
    }

    private fun registerNotificationReceiver(context: Context) {
        val receiver = NotificationReceiver(this)
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(NotificationCancelService.ACTION_CANCEL_NOTIFICATION_MAIN),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        notificationReceiver = receiver
    }

    private fun onVersionClick() {
        val now = System.currentTimeMillis()
        versionClicks = if (now - lastVersionClick < DEV_CLICK_INTERVAL_MS) versionClicks + 1 else 1
        lastVersionClick = now
        if (versionClicks >= DEV_CLICK_COUNT) {
            versionClicks = 0
            HandleDevAction(this).invoke()
        }
    }

    /** Opens the developer screen; only debug builds have one. */
    fun handleDev() {
        if (isDebugMode()) DeveloperActivity.start(context)
    }

    fun updateIncentiveScore(score: Int) {
        val root = binding.incentiveScoreMine.root
        root.findViewById<TextView>(R.id.tv_incentive_score)?.text = score.toString()
        root.visibility = View.VISIBLE
    }

    private fun shareApp(context: Context) {
        val text = getString(R.string.setting_share_text, getString(R.string.hi_translate), context.packageName)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.setting_share)))
    }

    override fun onDestroyView() {
        notificationReceiver?.let { context?.unregisterReceiver(it) }
        notificationReceiver = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_PARAM_NEED_START_ACTIVITY = "key_param_need_start_activity"
        private const val DEV_CLICK_COUNT = 5
        private const val DEV_CLICK_INTERVAL_MS = 600L
        private const val SHAKE_DELAY_MS = 800L

        fun newInstance(keyParamNeedStartActivity: Int): TabMineFragment {
            return TabMineFragment().apply {
                arguments = Bundle().apply { putInt(KEY_PARAM_NEED_START_ACTIVITY, keyParamNeedStartActivity) }
            }
        }
    }
}

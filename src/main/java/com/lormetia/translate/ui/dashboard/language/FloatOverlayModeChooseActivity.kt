/*
 * Shows the floating-overlay settings screen, which holds a language bar and either a permission
 * panel or a translation-mode chooser. The panel is chosen by whether the accessibility service is
 * running and overlay drawing is allowed, and onResume and the permission result check this again.
 * The language labels come from the stored floating first and second languages. A language pick
 * from SheetActivity, or a swap, rewrites the labels and passes the pair to asyncLanguages. Each
 * of the five mode buttons updates FloatingManager, restyles the chooser, plays that mode's Lottie
 * animation from assets and saves the style string in the background.
 */
package com.lormetia.translate.ui.dashboard.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.language.languageDisplayNameForTitleTab
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.saveLanguageTag
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.eventBus.FloatOverlayModeChooseEventBus
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dashboard.readFloatingFirstLanguage
import com.lormetia.translate.ui.dashboard.readFloatingSecondLanguage
import com.lormetia.translate.ui.dashboard.style.styleToInt
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import unnamed.Dispatchers
import unnamed.EventBus2
import com.airbnb.lottie.ImageAssetDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger4
import com.airbnb.lottie.LottieImageAsset
import unnamed.ModeChooserBinding
import unnamed.NotchUtil
import unnamed.OverlayActivitySettingBinding
import unnamed.PermissionUtils
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.dpToPx
import unnamed.isAccessibilityServiceRunning
import unnamed.showCustomSnackbar

/**
 * registerAllForActivityResult is called from onCreate because registerForActivityResult must run
 * before the activity reaches STARTED; calling it later throws.
 */
open class FloatOverlayModeChooseActivity : BaseActivity() {

    /**
     * The binding is inflated once, on first access. setContentView(binding.root) in onCreate uses
     * it first, so every later access reaches the same view tree that is on screen.
     */
    private val binding: OverlayActivitySettingBinding by lazy {
        OverlayActivitySettingBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Both launchers stay null until registerAllForActivityResult runs. Every launch goes through
     * ?. and does nothing while they are null.
     */
    private var languageLauncher: ActivityResultLauncher<Intent>? = null
    private var permissionLauncher2: ActivityResultLauncher<Intent>? = null

    private var mVibrator: VibratorTool? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // From API 35 the layout is drawn edge to edge. The callback lifts both panels to 16dp
        // above the inset value that afterSetContentView passes. For example, an inset of 48px at
        // density 2 gives 48 + 32 = 80px of bottom margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            afterSetContentView(binding.vBg) { inset ->
                val permissionParams = binding.viewStubPermission.root.layoutParams as ConstraintLayout.LayoutParams
                permissionParams.bottomMargin = inset + 16.dpToPxInt()
                val modeParams = binding.viewStubModelChoose.root.layoutParams as ConstraintLayout.LayoutParams
                modeParams.bottomMargin = inset + 16.dpToPxInt()
            }
        }

        // Only one of the two panels is made visible here. onResume, which runs right after
        // onCreate, makes the same check and also hides the other panel.
        if (isAccessibilityServiceRunning() && PermissionUtils.canDrawOverlays(this)) {
            EventTracker.logEvent(this, "FL_setting_mode_show")
            binding.viewStubModelChoose.root.setVisibility(View.VISIBLE)
        } else {
            EventTracker.logEvent(this, "FL_setting_accessbility_show")
            binding.viewStubPermission.root.setVisibility(View.VISIBLE)
        }
        registerAllForActivityResult()
        mVibrator = VibratorTool()
        initView()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The extra is removed so the snackbar shows only once for this intent. It is placed 30dp
        // below the top of the language bar.
        when (intent.getIntExtra("grant_permission", 0)) {
            // A missing extra reads as 0 and falls through, so only an intent carrying 2 shows the
            // snackbar.
            2 -> {
                intent.removeExtra("grant_permission")
                binding.root.showCustomSnackbar(
                    30f.dpToPx().toInt() + binding.languageLayout.top,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                )
            }
        }
    }

    /**
     * This runs on every return to the screen, for example back from system or accessibility
     * settings. The visible panel then matches the current grant state without a result callback.
     */
    override fun onResume() {
        super.onResume()
        if (isAccessibilityServiceRunning() && PermissionUtils.canDrawOverlays(this)) {
            if (binding.viewStubPermission.root.visibility == View.VISIBLE) {
                binding.viewStubPermission.root.setVisibility(View.GONE)
            }
            binding.viewStubModelChoose.root.setVisibility(View.VISIBLE)
        } else { // 没有授权。
            if (binding.viewStubModelChoose.root.visibility == View.VISIBLE) {
                binding.viewStubModelChoose.root.setVisibility(View.GONE)
            }
            binding.viewStubPermission.root.setVisibility(View.VISIBLE)
        }
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    override fun isLight(): Boolean {
        return false
    }

    private fun initView() {
        // The root closes the screen on a tap. Child views with their own click listeners receive
        // their taps themselves, so only taps on bare background areas reach this listener.
        binding.root.setOnClickListener {
            finish()
        }

        // The stored languages are read inside a coroutine, so the labels fill in after initView
        // returns rather than during onCreate.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.tvSourceLanguage.text = resources.languageDisplayNameForTitleTab(
                readFloatingFirstLanguage(this@FloatOverlayModeChooseActivity)
            )
            binding.tvTargetLanguage.text = resources.languageDisplayNameForTitleTab(
                readFloatingSecondLanguage(this@FloatOverlayModeChooseActivity)
            )
        }

        binding.imgClose.setOnClickListener {
            finish()
        }

        binding.tvSourceLanguage.setOnClickListener {
            onClickFirstLanguage()
            EventTracker.logEvent(this, "MA_change_left_language")
        }

        binding.tvTargetLanguage.setOnClickListener {
            onClickSecondLanguage()
            EventTracker.logEvent(this, "MA_change_right_language")
        }

        binding.ivExchangeLanguage.setOnClickListener {
            onClickExchangedLanguage()
        }

        // The state is checked at tap time because the panel can still be showing after both
        // grants. Overlay permission is requested first, through PermissionsActivity with 7. The
        // accessibility request broadcast is sent only once overlay drawing is already allowed.
        binding.viewStubPermission.grantButton.setOnClickListener {
            val isRunning = isAccessibilityServiceRunning()
            val hasPermission = PermissionUtils.canDrawOverlays(this)
            if (isRunning && hasPermission) {
                return@setOnClickListener
            }
            doubleClick().guardedClick {
                EventTracker.logEvent(this, "FL_setting_accessbility_click")
                if (!hasPermission) {
                    permissionLauncher2?.launchSafely(
                        PermissionsActivity.createIntent(this, 7)
                    )
                } else {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_broadcast_request_accessibility"))
                }
            }
        }

        initModelChooseView()
    }

    /**
     * Swaps the pair. For example, first "en" and second "ja" give labels "ja" | "en", tag slot 3
     * = "ja", slot 4 = "en" and asyncLanguages(app, "ja", "en"). The labels change on Main before
     * the saves. A null language is saved as an empty string, and asyncLanguages is skipped unless
     * both were non-null.
     */
    private fun onClickExchangedLanguage() {
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.logEvent(
                this@FloatOverlayModeChooseActivity, "Main_click",
                hashMapOf("click_type" to "exchanged_language")
            )

            val first = readFloatingFirstLanguage(this@FloatOverlayModeChooseActivity)
            val second = readFloatingSecondLanguage(this@FloatOverlayModeChooseActivity)
            withContext(Dispatchers.Main) {
                binding.tvSourceLanguage.text = resources.languageDisplayNameForTitleTab(second)
                binding.tvTargetLanguage.text = resources.languageDisplayNameForTitleTab(first)
            }

            saveLanguageTag(this@FloatOverlayModeChooseActivity, listOf(3), second.orEmpty())
            saveLanguageTag(this@FloatOverlayModeChooseActivity, listOf(4), first.orEmpty())
            if (first != null && second != null) {
                App.getInstance()?.let { asyncLanguages(it, second, first) }
            }
        }
    }

    /**
     * Slot 3 is the same number the swap uses when saving the first language. The click is logged
     * even when guardedClick does not launch the sheet.
     */
    private fun onClickFirstLanguage() {
        val intent = SheetActivity.createLanguageIntent(this, 3)
        doubleClick().guardedClick {
            languageLauncher?.launchSafely(intent)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.logEvent(
                this@FloatOverlayModeChooseActivity, "Main_click",
                hashMapOf("click_type" to "left_language")
            )
        }
    }

    /**
     * Slot 4 matches the slot the swap uses for the second language, and it is logged the same
     * way.
     */
    private fun onClickSecondLanguage() {
        val intent = SheetActivity.createLanguageIntent(this, 4)
        doubleClick().guardedClick {
            languageLauncher?.launchSafely(intent)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.logEvent(
                this@FloatOverlayModeChooseActivity, "Main_click",
                hashMapOf("click_type" to "right_language")
            )
        }
    }

    private fun registerAllForActivityResult() {
        // The result intent's data is never read. On RESULT_OK the labels are rebuilt from the
        // stored languages, which the sheet is expected to have written. Display names are
        // resolved on IO and applied in a nested Main launch that is not awaited. The
        // asyncLanguages call below can therefore run before the labels change.
        languageLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val first = readFloatingFirstLanguage(this@FloatOverlayModeChooseActivity)
                    val second = readFloatingSecondLanguage(this@FloatOverlayModeChooseActivity)
                    val upFirst = resources.languageDisplayNameForTitleTab(first)
                    val upSecond = resources.languageDisplayNameForTitleTab(second)

                    lifecycleScope.launch(Dispatchers.Main) {
                        // Other screens are told about the current translation style each time the
                        // language pair changes, even though the style itself did not change here.
                        EventBus2.post(FloatOverlayModeChooseEventBus().apply {
                            modeString =
                                FloatOverlayModeUtils.readTranslationStyleValue(this@FloatOverlayModeChooseActivity)
                        })
                        binding.tvSourceLanguage.text = upFirst
                        binding.tvTargetLanguage.text = upSecond
                        val index = styleToInt(FloatOverlayModeUtils.readTranslationStyleValue(this@FloatOverlayModeChooseActivity))
                        updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, index, binding.viewStubModelChoose)
                    }

                    if (first != null && second != null) {
                        App.getInstance()?.let { asyncLanguages(it, first, second) }
                    }
                }
            }
        }
        // Only RESULT_OK triggers the recheck. Any other result leaves the panels alone until
        // onResume checks again.
        permissionLauncher2 = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (isAccessibilityServiceRunning() && PermissionUtils.canDrawOverlays(this)) {
                    binding.viewStubModelChoose.root.setVisibility(View.VISIBLE)
                    binding.viewStubPermission.root.setVisibility(View.GONE)
                } else {
                    binding.viewStubModelChoose.root.setVisibility(View.GONE)
                    binding.viewStubPermission.root.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * The buttons map to index 0 to 4 and to the style names simple, general, speech, lookup and
     * writing, in that order. Each runs inside lifecycleScope.launch because
     * updateDialogTranslateModeChooseBindingStyle is a suspend function.
     */
    private fun initModelChooseView() {
        val v = binding.viewStubModelChoose
        v.root.setBackgroundResource(R.drawable.shape_background_radius_16dp)
        v.extraView.setVisibility(View.GONE)
        v.simpleMode.setOnClickListener {
            lifecycleScope.launch {
                EventTracker.logEvent(it.context, "FL_mode_simple_click")
                FloatingManager.updateStyle("simple")
                updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, 0, binding.viewStubModelChoose)
                onClickTranslateStyle(it, 0)
            }
        }
        v.generalMode.setOnClickListener {
            lifecycleScope.launch {
                EventTracker.logEvent(it.context, "FL_mode_general_click")
                FloatingManager.updateStyle("general")
                updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, 1, binding.viewStubModelChoose)
                onClickTranslateStyle(it, 1)
            }
        }
        v.speechMode.setOnClickListener {
            lifecycleScope.launch {
                EventTracker.logEvent(it.context, "FL_mode_speech_click")
                FloatingManager.updateStyle("speech")
                updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, 2, binding.viewStubModelChoose)
                onClickTranslateStyle(it, 2)
            }
        }
        v.lookupMode.setOnClickListener {
            lifecycleScope.launch {
                EventTracker.logEvent(it.context, "FL_mode_lookup_click")
                FloatingManager.updateStyle("lookup")
                updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, 3, binding.viewStubModelChoose)
                onClickTranslateStyle(it, 3)
            }
        }
        v.writingMode.setOnClickListener {
            lifecycleScope.launch {
                EventTracker.logEvent(it.context, "FL_mode_writing_click")
                FloatingManager.updateStyle("writing")
                updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, 4, binding.viewStubModelChoose)
                onClickTranslateStyle(it, 4)
            }
        }

        // Sets the starting highlight from the stored style. A null value is turned into "" before
        // styleToInt.
        lifecycleScope.launch {
            val value = FloatOverlayModeUtils.initReadTranslationStyleValue(this@FloatOverlayModeChooseActivity)
            val i = styleToInt(value ?: "")
            updateDialogTranslateModeChooseBindingStyle(this@FloatOverlayModeChooseActivity, i, binding.viewStubModelChoose)
        }
    }

    /**
     * Highlights exactly one button for indexes 0 to 4 and sets the title and description for that
     * mode. The five buttons' backgrounds use the same drawable and text-colour pair; resources
     * are read from the context argument, and the strings from this activity.
     */
    suspend fun updateDialogTranslateModeChooseBindingStyle(
        context: Context,
        index: Int,
        binding: ModeChooserBinding?,
    ) {
        // A null binding leaves every view unchanged and plays no animation.
        binding ?: return
        val bc = R.drawable.bg_shape_b1_0066ff_c50
        val bn = R.drawable.bg_shape_b1_e9eaed_c50

        val tc = R.color.color_0066FF
        val tn = R.color.color_818898

        var bg1 = bn
        var bg2 = bn
        var bg3 = bn
        var bg4 = bn
        var bg5 = bn

        var tc1 = tn
        var tc2 = tn
        var tc3 = tn
        var tc4 = tn
        var tc5 = tn
        when (index) {
            0 -> {
                binding.modeTitle.text = getString(R.string.simple_mode)
                binding.modeDescription.text = getString(R.string.show_translation_only)
                bg1 = bc
                bg2 = bn
                bg3 = bn
                bg4 = bn
                bg5 = bn

                tc1 = tc
                tc2 = tn
                tc3 = tn
                tc4 = tn
                tc5 = tn
            }
            1 -> {
                binding.modeTitle.text = getString(R.string.general_mode)
                binding.modeDescription.text = getString(R.string.show_original_and_translation)
                bg1 = bn
                bg2 = bc
                bg3 = bn
                bg4 = bn
                bg5 = bn

                tc1 = tn
                tc2 = tc
                tc3 = tn
                tc4 = tn
                tc5 = tn
            }
            2 -> {
                binding.modeTitle.text = getString(R.string.speech_mode)
                binding.modeDescription.text = getString(R.string.play_translation)
                bg1 = bn
                bg2 = bn
                bg3 = bc
                bg4 = bn
                bg5 = bn

                tc1 = tn
                tc2 = tn
                tc3 = tc
                tc4 = tn
                tc5 = tn
            }
            3 -> {
                binding.modeTitle.text = getString(R.string.lookup_mode)
                binding.modeDescription.text = getString(R.string.word_translation)
                bg1 = bn
                bg2 = bn
                bg3 = bn
                bg4 = bc
                bg5 = bn

                tc1 = tn
                tc2 = tn
                tc3 = tn
                tc4 = tc
                tc5 = tn
            }
            4 -> {
                binding.modeTitle.text = getString(R.string.writing_mode)
                binding.modeDescription.text = getString(R.string.grammar_correction)
                bg1 = bn
                bg2 = bn
                bg3 = bn
                bg4 = bn
                bg5 = bc

                tc1 = tn
                tc2 = tn
                tc3 = tn
                tc4 = tn
                tc5 = tc
            }
            else -> {
                bg1 = bc
                bg2 = bn
                bg3 = bn
                bg4 = bn
                bg5 = bn

                tc1 = tn
                tc2 = tn
                tc3 = tn
                tc4 = tn
                tc5 = tn
            }
        }
        binding.simpleMode.setBackgroundResource(bg1)
        binding.generalMode.setBackgroundResource(bg2)
        binding.speechMode.setBackgroundResource(bg3)
        binding.lookupMode.setBackgroundResource(bg4)
        binding.writingMode.setBackgroundResource(bg5)

        binding.simpleMode.setTextColor(ContextCompat.getColor(context, tc1))
        binding.generalMode.setTextColor(ContextCompat.getColor(context, tc2))
        binding.speechMode.setTextColor(ContextCompat.getColor(context, tc3))
        binding.lookupMode.setTextColor(ContextCompat.getColor(context, tc4))
        binding.writingMode.setTextColor(ContextCompat.getColor(context, tc5))

        // 如果不显示则 隐藏掉
        if (FloatOverlayModeUtils.isShowWritingEnabled()) {
            binding.writingMode.setVisibility(View.VISIBLE)
        } else { // 如果不显示则 隐藏掉
            binding.writingMode.setVisibility(View.GONE)
        }

        // The index is clamped to the array bounds only for the animation. For example, index 7
        // with five entries picks entry 0, while the buttons above use the else styling.
        val styleValues = resources.getStringArray(R.array.translate_result_style_entry_values)
        val i = if (index in 0 .. styleValues.size - 1) {
            index
        } else {
            0
        }
        showModeAnim(binding.lottieMode, styleValues[i])
    }

    /**
     * Picks "mode/<value>.json", or "mode/<value>_dark.json" in dark mode, so "simple" in dark
     * mode loads "mode/simple_dark.json". Image assets resolve under "mode/images" and the
     * animation loops forever. If assets is null, the method returns before the delegate is set
     * and before playAnimation, so the new animation is not started.
     */
    private fun showModeAnim(view: LottieAnimationView, value: String) {
        view.cancelAnimation()
        val night = this@FloatOverlayModeChooseActivity.isDarkMode()
        val folder = "mode/images"
        view.setImageAssetsFolder(folder)
        if (night) {
            view.setAnimation("mode/${value}_dark.json")
        } else {
            view.setAnimation("mode/${value}.json")
        }
        view.repeatCount = LottieDrawable.INFINITE
        val manager = assets ?: return
        view.setImageAssetDelegate(object : ImageAssetDelegate {
            // A bitmap embedded in the animation JSON is used as is. Any other image's name comes
            // from getModeAssetName for this style and theme and is loaded from assets. A null
            // return leaves that image blank.
            override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
                if (asset == null) {
                    return null
                }
                if (asset.hasBitmap()) { // animation json emdedd
                    return asset.bitmap
                }
                val fileName = FloatOverlayModeUtils.getModeAssetName(value, asset, night)
                return createBM(value, folder, fileName, manager)
            }
        })
        view.playAnimation()
    }

    /**
     * Any exception, such as a missing asset, is printed and gives null. decodeStream can also
     * give null for data it cannot decode. use closes the stream on both paths.
     */
    fun createBM(fileRootName: String, folder: String, fileName: String, assets: AssetManager): Bitmap? {
        var bitmap: Bitmap?
        try {
            val imageFile = getImageFile(fileRootName, folder, fileName)
            assets.open(imageFile).use {
                bitmap = BitmapFactory.decodeStream(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        return bitmap
    }

    /**
     * Joins folder and file name with a slash, so "mode/images" and "a.png" give
     * "mode/images/a.png".
     */
    private fun getImageFile(fileRootName: String, folder: String, fileName: String): String {
        val builder = java.lang.StringBuilder()
        builder.append(folder)
        builder.append("/")
        builder.append(fileName)
        return builder.toString()
    }

    /**
     * The vibration happens on the click thread. The save in updateTranslateStyle runs later on
     * IO.
     */
    fun onClickTranslateStyle(view: View, index: Int) {
        mVibrator?.vibrate(view)
        updateTranslateStyle(this, index)
    }

    /**
     * A null context ends the coroutine with nothing saved. The index is clamped to 0 to 4 here,
     * not to the array size, so 5 becomes 0 and saves the first entry.
     */
    fun updateTranslateStyle(context: Context?, index: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            context ?: return@launch
            val resources = context.resources.getStringArray(R.array.translate_result_style_entry_values)
            val i = if (index in 0 .. 4) index else 0
            if (i != 3) { // 修改为查词时，切换到其它模式时，就不用再继续
                stopScreenSnapshot()
            }
            // The new style is saved after stopScreenSnapshot. Because of that order,
            // stopScreenSnapshot still reads the previous style and stops capture only when
            // leaving lookup.
            val value = resources[i]
            FloatOverlayModeUtils.saveTranslationStyle(context, value)
            EventTracker.logEvent(context, "Fl_overlay_style", hashMapOf("style" to value))
        }
    }

    /**
     * The stored style is read and logged along with MediaProjectionService.isRecording.
     * NotchUtil.stopCaptureSnapshot is called only when that style is "lookup".
     */
    fun stopScreenSnapshot() {
        val translationStyle = FloatOverlayModeUtils.readTranslationStyleValue(this)
        Logger4.log("FloatOverlaySettingActivity", "FloatOverlaySettingActivity stopScreenSnapshot flag:$translationStyle isRecording:${MediaProjectionService.isRecording}")
        if (translationStyle == "lookup") {
            NotchUtil.stopCaptureSnapshot(this)
        }
    }
}

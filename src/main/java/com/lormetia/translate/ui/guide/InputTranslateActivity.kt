/*
 * A full-screen text input page for translation that opens with the keyboard up and closes itself
 * once the keyboard is dismissed with nothing typed. The companion's start stores the initial text
 * in shared static state and passes the languages through the Intent; initView reads them, wires
 * the tap targets and a text watcher, and fills the field from that text or from text saved on an
 * earlier visit. As the text changes, editInputTextChange swaps the file, camera and voice
 * shortcuts for the send button and records what was typed in saveText. Each shortcut hides the
 * keyboard, starts another screen and then finishes this one, while the model chip either
 * navigates through RouterManager or opens a SwitchModelDialogFragment bottom sheet whose result
 * redraws the chip. Keyboard visibility listening is registered in onResume and dropped in
 * onPause, with isGoSelectModel keeping the page open while the model panel takes focus.
 */
package com.lormetia.translate.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.hideKeyboardThen
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.showKeyboard
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.platformview.linkCameraPageFromNotifyIntent
import com.lormetia.translate.platformview.linkVoicePageFromNotifyIntent
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.file.FileTranslateActivity
import com.lormetia.translate.ui.file.TranslateManage
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.DimenHelper
import unnamed.InputTranslateBinding
import unnamed.PairFactory
import unnamed.SupportedLanguages
import unnamed.ToastUtils
import unnamed.ViewOutlineHelper
import unnamed.asActivity
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class InputTranslateActivity : BaseActivity() {
    /**
     * Holds the last keyboard state reported by the visibility listener; it starts true because
     * initView opens the keyboard, so a first tap on the root hides the keyboard instead of
     * closing the page.
     */
    private var isKeyboardShow = true
    private lateinit var binding: InputTranslateBinding
    /**
     * Kept so an open panel can be dismissed before a new one is shown and when the page is
     * destroyed.
     */
    private var bottomSheetFragment: SwitchModelDialogFragment? = null
    private var sourceLanguage: String? = null
    private var targetLanguage: String? = null
    /**
     * Set in onResume and released in onPause and onDestroy, so at most one keyboard listener is
     * live while the page is in the foreground.
     */
    private var mUnregister: Unregistrar? = null
    /**
     * Chooses whether the camera and voice shortcuts open their own pages or go to the result page
     * with camera or voice import requested; it stays true when the extra is absent.
     */
    private var isFromMain: Boolean = true
    /**
     * Raised while the model panel opens so that the keyboard closing at that moment does not
     * finish the page; it is cleared 200 ms after resume or after the panel reports back.
     */
    private var isGoSelectModel: Boolean = false
    private val mVibrator by lazy { VibratorTool() }

    // 输入监听状态
    private var isTextUpdating = false

    companion object Launcher {
        private const val KEY_SOURCE_LANGUAGE = "KEY_SOURCE_LANGUAGE"
        private const val KEY_TARGET_LANGUAGE = "KEY_TARGET_LANGUAGE"
        private const val KEY_FROM_PAGE = "KEY_FROM_PAGE" // 是否从首页进入

        //最大输入字符，中/英均按一个字符
        private const val MAX_INPUT_LENGTH = 4899

        /**
         * These live in the companion, so they outlive a single instance: sourceText carries the
         * preset text from start into the next onCreate, and saveText keeps what the user typed so
         * a later visit can restore it.
         */
        private var sourceText: String? = null
        private var saveText: String? = null

        /**
         * The text is not put in the Intent but stored statically before the activity starts; a
         * null sourceText leaves the field to be filled from saveText.
         */
        fun start(
            context: Context,
            sourceLanguage: String,
            targetLanguage: String,
            sourceText: String?,
            isFromMain: Boolean? = true,
        ) {
            //输入的文本信息
            this.sourceText = sourceText

            context.startActivitySafely(
                Intent(context, InputTranslateActivity::class.java).apply {
                    putExtra(KEY_SOURCE_LANGUAGE, sourceLanguage)
                    putExtra(KEY_TARGET_LANGUAGE, targetLanguage)
                    putExtra(KEY_FROM_PAGE, isFromMain)
                }
            )
        }
    }

    override fun isFitSystemWindow(): Boolean {
        return true
    }

    /**
     * The binding must be inflated and set before initView, which reads the intent extras and
     * touches every view through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InputTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initView()
    }

    /**
     * Receives the text with newlines removed and ends trimmed, so whitespace-only input counts as
     * empty. Empty text shows file and camera, shows voice only when the source language supports
     * it, and hides send; any other text hides every shortcut and the file dot and shows only
     * send. The dot comes back only while a file translation is still running.
     */
    private fun editInputTextChange(text: String?) {
        if (text.isNullOrEmpty()) {
            binding.iv_file.visibility = View.VISIBLE
            binding.v_file_click.visibility = View.VISIBLE
            if (TranslateManage.isTranslating()) {
                binding.iv_file_dot.visibility = View.VISIBLE
            }
            binding.iv_camera.visibility = View.VISIBLE
            binding.v_camera_click.visibility = View.VISIBLE
            if (isSupportVoice()) {
                binding.iv_voice.visibility = View.VISIBLE
                binding.v_voice_click.visibility = View.VISIBLE
            } else {
                binding.iv_voice.visibility = View.GONE
                binding.v_voice_click.visibility = View.GONE
            }
            binding.iv_send.visibility = View.GONE
        } else {
            binding.iv_file.visibility = View.GONE
            binding.v_file_click.visibility = View.GONE
            binding.iv_file_dot.visibility = View.GONE
            binding.iv_camera.visibility = View.GONE
            binding.v_camera_click.visibility = View.GONE
            binding.iv_voice.visibility = View.GONE
            binding.v_voice_click.visibility = View.GONE
            binding.iv_send.visibility = View.VISIBLE
        }

        // When the page was started with the start_hi_translate string as sourceText, saveText is
        // left as it was; otherwise it takes the trimmed text, or an empty string for null.
        if (sourceText != getString(R.string.start_hi_translate)) {
            // 如果是用户输入则保存页面输入的文字，方便下次进入界面时恢复
            saveText = text ?: ""
        }
    }

    private fun initView() {
        try {
            with(binding) {
                showKeyboard(edt_input)

                sourceLanguage = intent.getStringExtra(KEY_SOURCE_LANGUAGE)
                targetLanguage = intent.getStringExtra(KEY_TARGET_LANGUAGE)
                isFromMain = intent.getBooleanExtra(KEY_FROM_PAGE, true)

                // The input card, the four round tap targets and the model chip each get an
                // outline provider; the file, camera, voice and send targets share one provider
                // instance.
                ViewOutlineHelper.setOutline(
                    MyViewOutlineProvider(
                        radius = DimenHelper.dpToPxFloat(16),
                        type = 2 or 1
                    ),
                    cl_edt_layout
                )
                val provider = MyViewOutlineProvider(
                    type = 8 or 2
                )
                ViewOutlineHelper.setOutline(provider, v_file_click)
                ViewOutlineHelper.setOutline(provider, v_camera_click)
                ViewOutlineHelper.setOutline(provider, v_voice_click)
                ViewOutlineHelper.setOutline(provider, iv_send)
                ViewOutlineHelper.setOutline(
                    MyViewOutlineProvider(
                        radius = DimenHelper.dpToPxFloat(22)
                    ),
                    model_layout
                )

                // 还原正在翻译状态
                iv_file_dot.visibility = if (TranslateManage.isTranslating()) View.VISIBLE else View.GONE
                // Both observers use consume, so each event is handled once; a true value shows
                // the dot on the file shortcut and false hides it.
                TranslateManage.translateDone.observe(this@InputTranslateActivity) { isDone ->
                    isDone.consume()?.let { done ->
                        iv_file_dot.visibility = if (done) View.VISIBLE else View.GONE
                    }
                }
                TranslateManage.audioTranslateDone.observe(this@InputTranslateActivity) { isDone ->
                    isDone.consume()?.let { done ->
                        iv_file_dot.visibility = if (done) View.VISIBLE else View.GONE
                    }
                }

                // With the keyboard open, a tap outside the card only closes it, and with an empty
                // field the keyboard listener then finishes the page; with the keyboard already
                // hidden, the tap finishes the page directly.
                root.setOnClickListener {
                    if (isKeyboardShow) {
                        edt_input.hideKeyboard()
                    } else {
                        finishPage()
                    }
                }
                // Setting a null listener still marks the card clickable, so taps inside it are
                // consumed and never reach the root handler above.
                cl_edt_layout.setOnClickListener(null)
                v_input_click.setOnClickListener {
                    doubleClick().guardedClick {
                        showKeyboard(edt_input)
                    }
                }

                // Restores the saved model id asynchronously; setModelState below runs before this
                // finishes, so the model state is drawn again once the restore completes.
                lifecycleScope.launch {
                    val isPro = SubscriptionManager.instance.isSubscriptionUser()
                    TranslateModelHelper.instance.restoreCurrentModelId(isPro)
                    setModelState()
                }

                setModelState()

                // When isLocalSubscribed returns true the tap navigates through RouterManager;
                // otherwise the model panel opens.
                model_layout.setOnClickListener {
                    doubleClick().guardedClick {
                        mVibrator.vibrate(model_layout)
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            RouterManager.navigate(this@InputTranslateActivity.asActivity())
                        } else {
                            showModelPanel()
                        }
                    }
                }

                v_file_click.setOnClickListener {
                    doubleClick().guardedClick {
                        mVibrator.vibrate(v_file_click)
                        iv_file_dot.visibility = View.GONE
                        toFileTranslateActivity()
                        feedBack("MA_input_file_click")
                    }
                }

                v_camera_click.setOnClickListener {
                    doubleClick().guardedClick {
                        mVibrator.vibrate(v_camera_click)
                        // From the main page the camera opens its own screen; otherwise the result
                        // page opens with empty text and showCamera requested.
                        if (isFromMain) {
                            toCameraActivity()
                            feedBack("MA_camera_click")
                        } else {
                            toDetailActivity(needCamera = true)
                        }
                    }
                }

                v_voice_click.setOnClickListener {
                    doubleClick().guardedClick {
                        mVibrator.vibrate(v_voice_click)
                        if (isFromMain) {
                            toVoiceActivity()
                            feedBack("MA_voice_click")
                        } else {
                            toDetailActivity(needImportVoice = true)
                        }
                    }
                }

                // Sends the raw field text, including newlines and surrounding spaces that
                // editInputTextChange ignores when judging emptiness.
                iv_send.setOnClickListener {
                    doubleClick().guardedClick {
                        val curText = edt_input.text?.toString() ?: ""
                        toDetailActivity(curText)
                        feedBack("MA_chat_sent")
                    }
                }

                edt_input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // Skipped while isTextUpdating is set, so the truncating setText in
                    // afterTextChanged does not run the visibility update a second time.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!isTextUpdating) {
                            // 自动编辑时不需要响应输入的变化
                            editInputTextChange(s?.toString()?.replace("\n", "")?.trim()?.toString())
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (!isTextUpdating && s != null) {
                            // Example: pasting text that brings the length to 5000 shows the
                            // toast, keeps the first 4899 characters and puts the cursor at the
                            // end. The flag is raised around setText because setText re-enters
                            // this watcher, which would otherwise handle its own replacement.
                            if (s.length > MAX_INPUT_LENGTH) {
                                isTextUpdating = true
                                ToastUtils.showToast(R.string.input_exceeded_limit)
                                edt_input.setText(s.subSequence(0, MAX_INPUT_LENGTH))
                                edt_input.setSelection(MAX_INPUT_LENGTH)
                                isTextUpdating = false
                            }
                        }
                    }
                })

                // Voice visibility is set before the field is filled; the setText just after fires
                // the watcher, which then applies the full empty or non-empty layout.
                if (isSupportVoice() && isEmpty()) {
                    iv_voice.visibility = View.VISIBLE
                    v_voice_click.visibility = View.VISIBLE
                } else {
                    iv_voice.visibility = View.GONE
                    v_voice_click.visibility = View.GONE
                }

                // A non-empty preset sourceText wins over saveText; when both are null the field
                // starts empty, and the cursor is placed at the end.
                val textStr = if (!sourceText.isNullOrEmpty()) sourceText ?: "" else saveText ?: ""
                edt_input.setText(textStr)
                edt_input.setSelection(textStr.length)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Unlike the watcher, this checks the raw text, so a field holding only spaces or newlines
     * counts as non-empty and stops the page from closing when the keyboard hides.
     */
    private fun isEmpty(): Boolean {
        return (binding.edt_input.text?.toString() ?: "").isEmpty()
    }

    private var languageList: List<String>? = null
    /**
     * The supported list is fetched once per instance and cached; a null sourceLanguage or a null
     * list both give false.
     */
    private fun isSupportVoice(): Boolean {
        if (languageList == null) {
            languageList = SupportedLanguages.getLanguageList(2)
        }

        return languageList?.contains(sourceLanguage) == true
    }

    /**
     * The two runSafely blocks are separate, so a failure while dismissing the panel still lets
     * the keyboard, static sourceText and listener be cleared; saveText is kept for the next
     * visit.
     */
    override fun onDestroy() {
        runSafely {
            bottomSheetFragment?.dismiss()
        }
        runSafely {
            binding.edt_input.hideKeyboard()
            bottomSheetFragment = null
            sourceText = null
            mUnregister?.unregister()
            mUnregister = null
        }
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        mUnregister?.unregister()
        mUnregister = null
    }

    override fun onResume() {
        super.onResume()
        try {
            // When the keyboard closes while the field is empty and the model panel is not
            // opening, the page finishes 60 ms later; isKeyboardShow is updated on every event.
            mUnregister = KeyboardVisibilityEvent.registerEventListener(this) { isOpen ->
                if (!isOpen && !isGoSelectModel && isEmpty()) {
                    // 键盘收起且没有输入时关闭页面
                    binding.edt_input.postDelayed({
                        finishPage()
                    }, 60)
                }
                isKeyboardShow = isOpen
            }
            // Clears isGoSelectModel 200 ms after resume, so a keyboard close caused by opening
            // the panel is ignored only within that window.
            binding.edt_input.postDelayed({ isGoSelectModel = false }, 200)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Glide loads the current model icon at 12 dp square, with the id's bundled icon as
     * placeholder and error image, so the chip shows a local icon while loading or when the load
     * fails.
     */
    private fun setModelState() {
        val modelHelper = TranslateModelHelper.instance
        val modelId = modelHelper.getCurrentModelId()
        val placeholderRes = modelHelper.getModelIconRes(modelId)
        Glide.with(this)
            .load(modelHelper.getCurrentModelIcon())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .override(DimenHelper.dpToPx(12), DimenHelper.dpToPx(12))
            .into(binding.iv_model_logo)
        binding.tv_model_name.text = modelHelper.getCurrentModelName()
    }

    /**
     * The previous panel is dismissed before a new one replaces the reference. The listener
     * compares against the modelId captured when the panel opened, saving the choice and redrawing
     * the chip only when it differs, while the arrow reset and the offline-model event run on
     * every close.
     */
    private fun showModelPanel() {
        isGoSelectModel = true
        val modelHelper = TranslateModelHelper.instance
        modelHelper.rotateArrow(binding.iv_model_arrow, true)
        val modelId = modelHelper.getCurrentModelId()
        bottomSheetFragment?.dismiss()
        bottomSheetFragment = SwitchModelDialogFragment.newInstance(modelId)
        bottomSheetFragment?.setActionListener { newModelId, autoSwitch  ->
            if (modelId != newModelId) {
                modelHelper.setCurrentModelId(newModelId)
                setModelState()
            }
            modelHelper.rotateArrow(binding.iv_model_arrow, false)
            // The panel does not pause this page, so onResume does not reset the flag; the
            // listener runs on every close of the panel.
            binding.edt_input.postDelayed({ isGoSelectModel = false }, 200)
            if (modelHelper.isOfflineModelId(newModelId)) {
                feedBack("DC_trans_model_choose_offline", hashMapOf(PairFactory.create("scene", "1")))
            }
        }
        bottomSheetFragment?.show(supportFragmentManager, "SwitchModelDialogFragment")

        feedBack("MA_gpttrans_open_click")
    }

    /**
     * Navigation waits until the keyboard is hidden, then starts the target and finishes this
     * page; the detail, file and voice routes follow the same order.
     */
    private fun toCameraActivity() {
        binding.edt_input.hideKeyboardThen {
            startActivitySafely(linkCameraPageFromNotifyIntent())
            finishPage()
        }
    }

    private fun toDetailActivity(
        textStr: String? = null,
        needCamera: Boolean? = false,
        needImportVoice: Boolean? = false,
    ) {
        binding.edt_input.hideKeyboardThen {
            // scene is 102 when the page was started with preset text, otherwise 100; saveText is
            // cleared so the submitted text is not restored on the next visit.
            val textFrom = if (!sourceText.isNullOrEmpty()) 102 else 100
            saveText = null
            DictionaryTranslateResultActivity.createIntent(
                this@InputTranslateActivity,
                textStr ?: "",
                null,
                sourceLanguage ?: "",
                targetLanguage ?: "",
                false,
                logFromSource = "dc_input_box",
                skipHistory = true,
                showVoice = needImportVoice,
                showCamera = needCamera,
                scene = textFrom
            ).let { startActivitySafely(it) }

            finishPage()
        }
    }

    private fun toFileTranslateActivity() {
        binding.edt_input.hideKeyboardThen {
            FileTranslateActivity.start(this@InputTranslateActivity)
            finishPage()
        }
    }

    private fun toVoiceActivity() {
        binding.edt_input.hideKeyboardThen {
            startActivitySafely(linkVoicePageFromNotifyIntent())
            finishPage()
        }
    }

    /**
     * Skips finish when the page is already finishing or destroyed, since the delayed keyboard
     * callback and a navigation can both reach this.
     */
    fun finishPage() {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }
}

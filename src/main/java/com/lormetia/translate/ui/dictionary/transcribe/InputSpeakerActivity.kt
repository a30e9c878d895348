/*
 * Hosts a screen where the user types or picks a speaker name and tags a sentence with it,
 * returning the bound speaker to the caller as an activity result. onCreate inflates the binding,
 * then initView reads the intent extras and wires every listener, then initData starts the
 * collectors and loads the first list; this order matters because both later steps read the
 * binding, parentId and sentenceId. Text edits drive searches in InputSpeakerViewModel, its
 * speakers flow refills SpeakerInputAdapter, and bind, unbind and delete results come back through
 * AppEventBus as SpeakerTagEvent values. The keyboard listener and the root click close the page
 * once the input is empty.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import unnamed.AppEventBus
import unnamed.InputSpeakerBinding
import unnamed.Logger
import androidx.activity.result.ActivityResultLauncher
import unnamed.SpeakerInputAdapter
import unnamed.ToastUtils
import unnamed.applyOutline

class InputSpeakerActivity : BaseActivity() {
    /**
     * Resolved on first use, which happens inside initView's listeners, after onCreate has
     * attached the activity.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[InputSpeakerViewModel::class.java] }
    private var mAdapter: SpeakerInputAdapter? = null
    /**
     * Assigned only in initView; if the parent id extra is missing the activity finishes before it
     * is set.
     */
    private lateinit var parentId: String
    private var sentenceId: String? = null
    private var clickSpeakerId: Int? = null // 用于对应点击的是哪个人
    private var clickOriginSpeakerId: String? = null // 用于对应点击的是哪个人
    private var mLastInput = ""
    /**
     * Starts true because onCreate asks for the soft keyboard straight away; the visibility
     * listener keeps it current afterwards.
     */
    private var isKeyboardShow: Boolean = true
    /**
     * Mirrors the tag button's enabled state from setDisable, so the click handler can ignore taps
     * while the text is blank.
     */
    private var mClickable = false
    private var binding: InputSpeakerBinding? = null
    private var mUnregister: Unregistrar? = null
    /**
     * True only when a nonzero clickSpeakerId arrived; it shows the bind type group and sets the
     * default bind type.
     */
    private var hasTag = false
    private var mFromHistory = false

    companion object {
        const val KEY_CLICK_ORIGIN_SPEAKER_ID = "key_click_origin_speaker_id"
        const val KEY_CLICK_SPEAKER_ID = "key_click_speaker_id"
        const val KEY_BIND_SPEAKER = "key_bind_speaker"
        const val KEY_OPT_TYPE = "key_opt_type"
        private const val KEY_PARENT_ID = "key_parent_id"
        const val KEY_SENTENCE_ID = "key_sentence_id"
        const val TAG = "InputSpeakerActivity"
        private const val MAX_INPUT_LENGTH = 20
        const val KEY_FROM_HISTORY = "key_from_history"

        /**
         * Packs the ids into extras and launches through the caller's launcher, so the bind result
         * reaches that launcher's callback.
         */
        fun start(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            parentId: String,
            sentenceId: String,
            clickOriginSpeakerId: String? = null,
            clickSpeakerId: Int? = null,
            fromHistory: Boolean = false,
        ) {
            val intent = Intent(context, InputSpeakerActivity::class.java)
            intent.putExtra(KEY_PARENT_ID, parentId)
            intent.putExtra(KEY_SENTENCE_ID, sentenceId)
            intent.putExtra(KEY_CLICK_ORIGIN_SPEAKER_ID, clickOriginSpeakerId)
            intent.putExtra(KEY_CLICK_SPEAKER_ID, clickSpeakerId)
            intent.putExtra(KEY_FROM_HISTORY, fromHistory)
            launcher.launchSafely(intent)
        }
    }

    private fun initView() {
        try {
            // With no parent id the page logs, finishes and returns early, so sentenceId stays
            // null and initData skips its first load.
            parentId = intent.getStringExtra(KEY_PARENT_ID) ?: kotlin.run {
                Logger.e(TAG, "parentId不可为空 finish！")
                finish()
                return
            }
            sentenceId = intent.getStringExtra(KEY_SENTENCE_ID)
            // A missing extra reads as 0, so clickSpeakerId is never null here and hasTag depends
            // only on the value being nonzero.
            clickSpeakerId = intent.getIntExtra(KEY_CLICK_SPEAKER_ID, 0)
            clickOriginSpeakerId = intent.getStringExtra(KEY_CLICK_ORIGIN_SPEAKER_ID)
            mFromHistory = intent.getBooleanExtra(KEY_FROM_HISTORY, false)
            Logger.d(
                TAG,
                "initView parentId:$parentId,sentenceId:$sentenceId, clickOriginSpeakerId:$clickOriginSpeakerId, clickSpeakerId:$clickSpeakerId"
            )
            hasTag = clickSpeakerId != null && clickSpeakerId != 0
            binding?.apply {
                applyOutline(MyViewOutlineProvider(16.dpToPxFloat(), 3), ivBack)
                // Tapping the surrounding area first only dismisses the keyboard while text is
                // present; with no text, or the keyboard already hidden, the page closes.
                root.setOnClickListener {
                    // 有输入且键盘开启时只收起键盘，否则结束当前页面
                    if (!isEmpty() && isKeyboardShow) {
                        edtInput.hideKeyboard()
                    } else {
                        finish()
                    }
                }
                ivBack.setOnClickListener(null)

                // The registration is kept so onDestroy can remove it; closing the keyboard with
                // an empty field ends the page.
                mUnregister = KeyboardVisibilityEvent.registerEventListener(this@InputSpeakerActivity) { isOpen ->
                    if (!isOpen && isEmpty()) {// close, not input, finish
                        finish()
                    }
                    isKeyboardShow = isOpen
                }
                // Mutating gives this view its own drawable state, so the alpha changes in
                // setDisable don't spread to other views sharing the same background resource.
                val drawable = tvTag.background.mutate()
                // The tag button starts disabled because the field is empty on entry.
                setDisable(true, drawable, tvTag)
                edtInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // The truncating setText below re-enters this callback, and the flag makes
                        // that nested call return at once.
                        if (isTextUpdating) return // 如果正在更新文本，则不执行任何操作
                        // Uses the trimmed text, so input made only of spaces still keeps the tag
                        // button disabled.
                        val isDisable = editable != null && editable.trim().isEmpty()
                        setDisable(isDisable, drawable, tvTag)
                        if (editable != null) {
                            // check if exceeds max length
                            if (editable.length > MAX_INPUT_LENGTH) {
                                isTextUpdating = true // 开始更新文本
                                edtInput.setText(editable.subSequence(0, MAX_INPUT_LENGTH))
                                edtInput.setSelection(MAX_INPUT_LENGTH)
                                isTextUpdating = false // 结束更新文本
                                return
                            }
                            mLastInput = editable.toString()
                            // Each edit runs a server-side search for the current text, scoped to
                            // the parent and sentence; a null or empty sentenceId skips it.
                            sentenceId?.takeIf { it.isNotEmpty() }?.let {
                                mViewModel.searchSpeaker(parentId, mLastInput, it)
                            }
                        } else {
                            // A null editable resets the query and reloads the full speaker list
                            // instead of searching.
                            mLastInput = ""
                            sentenceId?.takeIf { it.isNotEmpty() }?.let {
                                mViewModel.getSpeakerList(parentId, it)
                            }
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })
                rgSpeaker.visibility = if (hasTag) View.VISIBLE else View.GONE
                // Bind type 2 is the default whenever the group is shown; the radio buttons then
                // switch it between 2 and 3.
                if (hasTag) mViewModel.setBindType(2)
                rgSpeaker.setOnCheckedChangeListener { _, checkedId ->
                    if (checkedId == rbBindFirst.id) {
                        mViewModel.setBindType(2)
                    } else if (checkedId == rbBindSecond.id) {
                        mViewModel.setBindType(3)
                    }
                }
                tvTag.setOnClickListener {
                    // Guards against taps while disabled, on top of isClickable being set false in
                    // setDisable.
                    if (!mClickable) return@setOnClickListener
                    sentenceId?.let {
                        if (mFromHistory) {
                            AppState.getInstance().getApplication()?.logEvent("CO_trans_hist_speaker_tag")
                        } else {
                            AppState.getInstance().getApplication()?.logEvent("CO_trans_speaker_tag")
                        }
                        // Binds using the typed name trimmed of surrounding spaces and passes both
                        // click ids through, so the bind event can return them in the result.
                        mViewModel.bindSpeakerTag(
                            parentId,
                            it,
                            edtInput.text?.trim().toString()
                        ,  clickOriginSpeakerId = clickOriginSpeakerId, clickSpeakerId = clickSpeakerId)
                    }
                }
                // Untag and item-click need a non-empty sentenceId; delete needs only parentId,
                // since it removes the speaker tag rather than changing one sentence.
                val adapter = SpeakerInputAdapter(
                    onUnTagClick = { item ->
                        sentenceId?.takeIf { it.isNotEmpty() }?.let {
                            if (mFromHistory) {
                                AppState.getInstance().getApplication()?.logEvent("CO_trans_hist_speaker_untag")
                            } else {
                                AppState.getInstance().getApplication()?.logEvent("CO_trans_speaker_untag")
                            }
                            mViewModel.unbindSpeakerTag(parentId, it, item.id)
                        }
                    }, onDeleteClick = { item ->
                        if (mFromHistory) {
                            AppState.getInstance().getApplication()?.logEvent("CO_trans_hist_speaker_delete")
                        } else {
                            AppState.getInstance().getApplication()?.logEvent("CO_trans_speaker_delete")
                        }
                        mViewModel.deleteSpeakerTag(parentId, item.id)
                    }, onItemClick = { item ->
                        val name = item.name
                        if (!name.isNullOrEmpty()) {
                            sentenceId?.takeIf { it.isNotEmpty() }?.let { sentenceId ->
                                if (mFromHistory) {
                                    AppState.getInstance().getApplication()?.logEvent("CO_trans_hist_speaker_tag")
                                } else {
                                    AppState.getInstance().getApplication()?.logEvent("CO_trans_speaker_tag")
                                }
                                mViewModel.bindSpeakerTag(parentId, sentenceId, name, item.id,  clickOriginSpeakerId = clickOriginSpeakerId, clickSpeakerId = clickSpeakerId)
                            }
                        }
                    })
                mAdapter = adapter
                rvSpeakers.adapter = adapter
                rvSpeakers.layoutManager =
                    LinearLayoutManager(this@InputSpeakerActivity, LinearLayoutManager.VERTICAL, false)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "err:${e.message}")
        }
    }

    private fun isEmpty(): Boolean {
        // Checks the raw text without trimming, so spaces count as input here even though they
        // leave the tag button disabled.
        val input = binding?.edtInput?.text?.toString() ?: ""
        return input.isEmpty()
    }

    /**
     * Sets both the background drawable alpha and the view alpha, so a disabled button draws at
     * about 128/255 × 0.5, roughly a quarter opacity for the background, and half opacity for the
     * text.
     */
    private fun setDisable(isDisable: Boolean, drawable: Drawable, view: TextView) {
        mClickable = !isDisable
        if (!isDisable) {
            drawable.apply {
                alpha = 255
            }
            view.apply {
                alpha = 1f
                isClickable = true
            }
        } else {
            drawable.apply {
                alpha = 128
            }
            view.apply {
                alpha = 0.5f
                isClickable = false
            }
        }
    }

    // 更新文本的标志位，避免循环回调
    private var isTextUpdating = false

    fun initData() {
        // Collects only while the activity is at least STARTED; the collector is cancelled when it
        // stops and restarted on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.speakers.collect {
                    mAdapter?.setData(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppEventBus.eventFlow().collect { event ->
                    when (event) {
                        is SpeakerTagEvent.SpeakerTagBindEvent -> {
                            // A failed bind keeps the page open and shows the message; success
                            // returns KEY_OPT_TYPE 1 together with the click ids and the bound
                            // speaker, then closes.
                            if (!event.success) {
                                ToastUtils.show(event.msg)
                            } else {
                                val intent = Intent()
                                intent.putExtra(KEY_OPT_TYPE, 1)
                                intent.putExtra(KEY_CLICK_ORIGIN_SPEAKER_ID, event.clickOriginSpeakerId)
                                intent.putExtra(KEY_CLICK_SPEAKER_ID, event.clickSpeakerId)
                                intent.putExtra(KEY_BIND_SPEAKER, event.speaker)
                                setResult(RESULT_OK, intent)
                                finish()
                            }
                        }
                        is SpeakerTagEvent.SpeakerTagUnbindEvent -> {
                            if (!event.success) {
                                ToastUtils.show(event.msg)
                            } else {
                                // Unbind and delete update the adapter in place by id rather than
                                // reloading the list from the view model.
                                event.speakerId?.let { mAdapter?.unbindItemById(it) }
                            }
                        }
                        is SpeakerTagEvent.SpeakerTagDeleteEvent -> {
                            if (!event.success) {
                                ToastUtils.show(event.msg)
                            } else {
                                event.speakerId?.let { mAdapter?.removeItemById(it) }
                            }
                        }
                    }
                }
            }
        }
        // Loads the unfiltered list once at startup; later loads come from the text watcher.
        sentenceId?.let { mViewModel.getSpeakerList(parentId, it) }
    }

    override fun isFitSystemWindow() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InputSpeakerBinding.inflate(layoutInflater)
        // The binding must exist before initView runs, because every listener there is wired
        // inside binding?.apply and would be skipped if it were null.
        setContentView(binding!!.root)
        afterSetContentView(binding!!.root)
        binding?.apply {
            edtInput.apply {
                requestFocus()
                // Posting delays the keyboard request until the view is attached and focused;
                // asking earlier can be ignored by the input method.
                post {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard visibility listener so its callback no longer refers to this
        // activity after it is destroyed.
        mUnregister?.unregister()
        mUnregister = null
    }

}

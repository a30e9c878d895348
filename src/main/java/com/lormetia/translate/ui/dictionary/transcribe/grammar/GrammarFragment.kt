/*
 * Lets the user type or paste up to 5,000 characters, sends them to GrammarViewModel for a grammar
 * check, and shows each returned alert as a ViewPager2 page with a matching row of plain indicator
 * views in the tab layout. Results arrive through uiStateFlow, collected while the view is STARTED
 * by GrammarStateCollector, which calls updateState; a FinishAlert state goes to showAlert, which
 * fills the adapter and rebuilds the indicators. dealSpannableText redraws the source text with
 * coloured spans for every alert, emphasises the selected one and moves the cursor to it.
 * mTextChangeEnable is switched off around programmatic setText calls so the TextWatcher does not
 * stop the running check or toggle the check button.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.DslTabLayoutConfig
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.lib.base.activity.getAppPackageName
import com.lormetia.lib.base.activity.getVersionCode
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showEmptyTip
import com.lormetia.translate.ui.grammar.HumanTranslateActivity
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import kotlinx.coroutines.launch
import unnamed.ActivityLayouts
import unnamed.ClipboardUtils
import unnamed.ColorResources
import unnamed.ContextColors
import unnamed.DrawableResources
import unnamed.GrammarBinding
import unnamed.MenuIds
import unnamed.ResIds
import unnamed.StringResources
import unnamed.TabPagerLinker
import unnamed.copyTextToClipboard
import java.util.Locale

/**
 * Registers itself as the click listener for the clear, check and empty-view controls, and as the
 * result adapter's listener for the accept and ignore buttons on each alert page.
 */
class GrammarFragment : BaseFragment(ActivityLayouts.grammar_layout), View.OnClickListener,
    GrammarResultAdapter2.OnItemClickListener {

    companion object {

        /**
         * Kept in the companion, so it is shared by every instance. onSaveInstanceState writes the
         * non-empty text here, and the next onViewCreated restores it and clears it.
         */
        var checkContent: String? = null

        const val TAG = "GrammarFragment"
        const val GRAMMAR_SOURCE = "grammar_source"
        const val GRAMMAR_RESULT = "grammar_result"
        const val GRAMMAR_TARGET = "grammar_target"

        const val DIRECTION = "direction"

        // 拼写纠错
        const val CORRECTION = "correction"

        /**
         * Used both as the input length filter and as the cap on the cursor position when a
         * correction is loaded in onResume.
         */
        const val WORD_LIMIT_NUM = 5_000
    }

    /**
     * Read from the arguments in onViewCreated and set to null right after it has been copied into
     * the text field.
     */
    private var grammarSource: String? = null
    private var grammarResult: GrammarNew? = null
    /**
     * The last state passed to updateState.
     */
    var mCurrentState: GrammarViewModel.UiState? = null
    private var mResultAdapter = GrammarResultAdapter2()
    /**
     * Starts as "en" and is replaced by every value the language observer receives; the check
     * button compares it with "en".
     */
    private var detectLanguage = Locale.ENGLISH.language

    /**
     * When false, the TextWatcher leaves the check button visibility alone and does not call
     * stopGrammarCheck. It is reset to true after each programmatic text change.
     */
    private var mTextChangeEnable = true
    private val grammarViewModel by viewModels<GrammarViewModel> {
        GrammarViewModelFactory()
    }

    /**
     * Only when true, and the detected language is not "en", does the check button open
     * HumanTranslateActivity instead of running a check.
     */
    private var mHumanTranslateEnable = false
    private var isCheck = false

    private lateinit var binding: GrammarBinding
    /**
     * Stored by onActivityResult and consumed and nulled in the next onResume.
     */
    private var mResultIntent: Intent? = null
    /**
     * Re-highlights the text whenever the user swipes to another alert, so the alert on the
     * selected page gets the emphasised colours. Registered in onViewCreated and unregistered in
     * onDestroyView; exceptions are only printed.
     */
    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            try {
                val editable = binding.sourceTextInner.text
                if (editable != null) {
                    dealSpannableText(editable.toString(), mResultAdapter.alerts, position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the whole text as a SpannableStringBuilder from scratch, so earlier spans are
     * dropped. The parameter shadows the field of the same name and defaults to false, so the
     * setText below does not count as a user edit.
     */
    private fun dealSpannableText(s: String, list: List<AlertsV2>, i: Int, mTextChangeEnable: Boolean = false) {
        val ssb = SpannableStringBuilder(s)

        // 遍历所有错误数据,动态设置样式
        list.forEachIndexed { index, alert ->
            val errorColor: Int
            val textColor: Int
            // Only the alert at index i gets the error-coloured background with white text; the
            // others get a white background with error-coloured text.
            if (index == i) {
                errorColor = ColorResources.float_error_hint_color
                textColor = ColorResources.white
            } else {
                errorColor = ColorResources.color_white_0
                textColor = ColorResources.float_error_hint_color
            }

            // Alerts whose end is before their begin are skipped and get no span.
            if (alert.highlightEnd >= alert.highlightBegin) {
                context?.apply {
                    // 高亮标记
                    val prefix = BackgroundColorSpan(ContextColors.getColor(this, errorColor))
                    // 文字颜色
                    val errorTextSpan = ForegroundColorSpan(ContextColors.getColor(this, textColor))
                    // Offsets are clamped to the text length, so stale offsets after an edit
                    // cannot throw; for example, begin 8 and end 12 on a 10-character text give a
                    // span from 8 to 10.
                    ssb.setSpan(prefix, alert.highlightBegin.coerceIn(0, ssb.length), alert.highlightEnd.coerceIn(0, ssb.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(errorTextSpan, alert.highlightBegin.coerceIn(0, ssb.length), alert.highlightEnd.coerceIn(0, ssb.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // 指定错误位置
        var currentPosition = list.getOrNull(i)?.let { alert ->
            val errorColor = ColorResources.float_error_hint_color
            val textColor = ColorResources.white

            if (alert.highlightEnd >= alert.highlightBegin) {
                context?.run {
                    // 高亮标记
                    val prefix = BackgroundColorSpan(ContextColors.getColor(this, errorColor))
                    // 文字颜色
                    val errorTextSpan = ForegroundColorSpan(ContextColors.getColor(this, textColor))
                    ssb.setSpan(prefix, alert.highlightBegin.coerceIn(0, ssb.length), alert.highlightEnd.coerceIn(0, ssb.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(errorTextSpan, alert.highlightBegin.coerceIn(0, ssb.length), alert.highlightEnd.coerceIn(0, ssb.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The selected alert's clamped end offset becomes the cursor position. If i is
                    // out of range or the context is null, the chain yields null and the elvis
                    // below turns it into 0.
                    alert.highlightEnd.coerceIn(0, ssb.length)
                }
            } else {
                0
            }
        } ?: 0

        // The watcher fires during setText with this flag set, and the flag is restored to true
        // right after.
        this.mTextChangeEnable = mTextChangeEnable
        binding.sourceTextInner.setText(ssb)
        // The cursor is capped at the length of the text the view now holds, because setSelection
        // needs a position inside that text.
        if (currentPosition > binding.sourceTextInner.text?.length ?: 0) {
            currentPosition = binding.sourceTextInner.text?.length ?: 0
        }
        binding.sourceTextInner.setSelection(currentPosition)
        this.mTextChangeEnable = true
    }

    /**
     * Only stores the result; the Direction extra in it is acted on in onResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mResultIntent = data
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The gallery_picker id has no action here.
            ResIds.gallery_picker -> {

            }

            // The button does what its label says (see the language observer in onViewCreated).
            ResIds.check_btn -> {
                val content = binding.sourceTextInner.text?.toString().orEmpty()
                // For example, with detectLanguage "fr" and the flag on, the text and language go
                // to HumanTranslateActivity; with "en", or with the flag off, the check runs here.
                if (detectLanguage != "en" && mHumanTranslateEnable) {
                    startActivity(
                        Intent(requireContext(), HumanTranslateActivity::class.java)
                            .putExtra(HumanTranslateActivity.HUMAN_SOURCE_LANGUAGE, detectLanguage)
                            .putExtra(GRAMMAR_SOURCE, content)
                    )
                } else {
                    doGrammarCheck(content)
                }
            }

            ResIds.clear_btn -> {
                // The arguments are read again only in onViewCreated, so clearing them keeps the
                // old source text and result from coming back when the view is recreated.
                arguments?.clear()
                binding.sourceTextInner.setText("")
                intoEditMode()
                binding.tabLayout.visibility = View.GONE
                binding.resultViewPage.visibility = View.GONE
                binding.emptyState.visibility = View.GONE
            }
        }
    }

    /**
     * Returns early when ctx is null. Otherwise the trimmed text is saved through saveGrammarData,
     * but only when it is non-empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.resultViewPage.unregisterOnPageChangeCallback(mPageChangeCallback)
        val ctx = ctx ?: return
        val inputContent = binding.sourceTextInner.text?.toString()?.trim() ?: ""
        if (inputContent.isNotEmpty()) {
            grammarViewModel.saveGrammarData(ctx, inputContent)
        }
    }

    /**
     * Accept replaces the field with the adapter's currentText, with the watcher flag off, and
     * then highlights the previous alert. For example, with 3 alerts, accepting index 2 selects
     * index 1; accepting index 0 selects 0.
     */
    override fun onItemClick(view: View, alert: AlertsV2, index: Int) {
        if (view.id == ResIds.alert_accept) {
            mTextChangeEnable = false
            // 完成修改
            val currentText = mResultAdapter.currentText
            binding.sourceTextInner.setText(currentText)
            mTextChangeEnable = true

            // 只剩1个错误或当前为第一个时,定位到开头
            val currentPosition = if (mResultAdapter.alerts.size > 1 && index != 0) {
                // 错误大于1个,从新设定位置
                index.dec()
            } else {
                0
            }

            // 显示下一个错误
            val s = binding.sourceTextInner.text.toString()
            val list = mResultAdapter.alerts
            dealSpannableText(s, list, currentPosition)

            // 没有错了
            if (mResultAdapter.alerts.isEmpty()) {
                binding.tabLayout.visibility = View.GONE
                binding.resultViewPage.visibility = View.GONE
                binding.emptyState.visibility = View.VISIBLE
                return
            }
        } else if (view.id == ResIds.alert_ignore) {
            // The position is taken before removeAlert, so it refers to the list before removal.
            // With alerts [a, b, c], ignoring c selects index 1 (b); ignoring a selects 0, which
            // is now b.
            val position = mResultAdapter.alerts.indexOf(alert)
            val currentPosition = if (mResultAdapter.alerts.size > 1 && position != 0) {
                // 错误大于1个,从新设定位置
                position.dec()
            } else {
                0
            }
            mResultAdapter.removeAlert(alert)
            // 显示下一个
            val s = binding.sourceTextInner.text.toString()
            val list = mResultAdapter.alerts
            dealSpannableText(s, list, currentPosition)
            // 重新添加指示器
            binding.tabLayout.removeAllViews()
            mResultAdapter.alerts.forEach {
                // Returning from forEach only skips this iteration, so a null context adds no
                // indicator.
                val ctx = context ?: return@forEach
                binding.tabLayout.addView(View(ctx))
            }
            // 没有错了
            if (mResultAdapter.alerts.isEmpty()) {
                binding.tabLayout.visibility = View.GONE
                binding.resultViewPage.visibility = View.GONE
                binding.emptyState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the keyboard and makes the field non-focusable while paused; onResume makes it
     * focusable again.
     */
    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
        binding.sourceTextInner.isFocusable = false
        binding.sourceTextInner.isFocusableInTouchMode = false
    }

    override fun onResume() {
        super.onResume()
        // Clipboard text from ClipboardUtils.getText2 decides whether the paste button appears.
        showPasteBtn {
            onResumePaste(it)
        }
        binding.sourceTextInner.isFocusable = true
        binding.sourceTextInner.isFocusableInTouchMode = true
        // Any text kept for a recreated view has been consumed by onViewCreated by now.
        checkContent = null
        // mResultIntent is cleared once handled, so a result is applied only on the first resume.
        if (mResultIntent != null) {
            // GRAMMAR_BACK only hides the keyboard. GRAMMAR_EDIT loads the CORRECTION text, puts
            // the cursor at its end (at most WORD_LIMIT_NUM) and shows the keyboard 100 ms later
            // through postDelayed. Any other value, or none, is ignored.
            when (mResultIntent?.getSerializableExtra(DIRECTION) as? Direction) {
                Direction.GRAMMAR_BACK -> {
                    hideSoftKeyboard()
                }
                Direction.GRAMMAR_EDIT -> {
                    mResultIntent?.getStringExtra(CORRECTION)?.let {
                        binding.sourceTextInner.setText(it)
                        binding.sourceTextInner.setSelection(it.length.coerceAtMost(WORD_LIMIT_NUM))
                        binding.sourceTextInner.requestFocus()
                        binding.sourceTextInner.postDelayed({
                            showSoftKeyboard()
                        }, 100L)
                    }
                }
                else -> Unit
            }
            mResultIntent = null
        } else {
            // With no pending result, every resume focuses the field and opens the keyboard.
            binding.sourceTextInner.requestFocus()
            showSoftKeyboard()
        }
        // Re-syncs the selected indicator with the pager's current page.
        if (mResultAdapter.alerts.size > 0) {
            binding.tabLayout.setCurrentItem(binding.resultViewPage.currentItem)
        }
    }

    /**
     * For non-blank clipboard text, the grammarCopy button becomes a paste button and carries the
     * text in its tag. Blank or null text hides the button.
     */
    private fun onResumePaste(it: String?) {
        if (!it.isNullOrBlank()) {
            binding.grammarCopy.visibility = View.VISIBLE
            binding.grammarCopy.tag = it
            binding.grammarCopy.setOnClickListener { view -> onPasteCopyClick(view) }
        } else {
            binding.grammarCopy.visibility = View.GONE
        }
    }

    /**
     * Appends the clipboard text to the end of the current text.
     */
    private fun onPasteCopyClick(view: View) {
        val pasteText = view.tag as? String ?: return
        val editable = binding.sourceTextInner.text
        if (editable != null) {
            binding.sourceTextInner.setText(editable.toString() + pasteText)
        } else {
            binding.sourceTextInner.setText(pasteText)
        }

        // Replacing the clipboard with empty plain text means the next onResumePaste sees blank
        // text and keeps the paste button hidden.
        ClipboardUtils.setClip(activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager,
            ClipData.newPlainText(null, ""))

        binding.grammarCopy.visibility = View.GONE
        binding.sourceTextInner.setSelection(binding.sourceTextInner.text?.length ?: 0)
    }

    /**
     * Only non-empty text is written to the shared checkContent; empty text leaves any earlier
     * value in place.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val content = binding.sourceTextInner.text?.toString() ?: ""
        if (content.isNotEmpty()) {
            checkContent = content
        }
    }

    /**
     * Initial text is set before the length filter and the TextWatcher are attached. Because of
     * that, restored text is not cut to 5,000 characters and does not trigger the watcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            grammarSource = it.getString(GRAMMAR_SOURCE)
            grammarResult = it.getParcelable(GRAMMAR_RESULT)
        }
        binding = GrammarBinding.bind(view)
        binding.clearBtn.setOnClickListener(this)

        // 设置默认文档
        if (grammarSource != null) {
            binding.sourceTextInner.setText(grammarSource)
        }
        grammarSource = null

        // Applied after grammarSource, so saved text wins when both are present.
        if (checkContent != null) {
            binding.sourceTextInner.setText(checkContent)
        }
        checkContent = null

        // 处理外部数据
        grammarResult?.apply {
            // A result passed in the arguments is handed to the view model as it stands.
            grammarViewModel.handleGrammarResult(this)
        }

        // 已有内容时直接检查
        val content = binding.sourceTextInner.text?.toString() ?: ""
        // Any text present when the view is created is checked straight away.
        if (content.isNotEmpty()) {
            doGrammarCheck(content)
        }

        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        binding.toolbar.navigationIcon?.apply {
            // Lets the navigation icon flip in right-to-left layouts.
            isAutoMirrored = true
        }
        binding.checkBtn.setOnClickListener(this)
        mResultAdapter.setOnItemClickListener(this)
        // 设置看结果操作滑动事件
        binding.resultViewPage.registerOnPageChangeCallback(mPageChangeCallback)

        // 最多输入5000个字
        val maxInputFilter: Array<InputFilter> =
            arrayOf(InputFilter.LengthFilter(WORD_LIMIT_NUM))
        binding.sourceTextInner.filters = maxInputFilter

        // The check button starts hidden when the field is empty.
        binding.checkBtn.visibility =
            if (binding.sourceTextInner.text?.length == 0) View.GONE else View.VISIBLE

        // Each detected language updates detectLanguage and switches the check button label
        // between human translation and grammar check.
        grammarViewModel.language.observe(viewLifecycleOwner) { language ->
            detectLanguage = language
            if (language != "en" && mHumanTranslateEnable) {
                binding.checkBtn.setText(StringResources.human_translate)
            } else {
                binding.checkBtn.setText(StringResources.check_grammer)
            }
        }
        binding.sourceTextInner.addTextChangedListener(object : TextWatcher {
            private var wordsLeft = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                wordsLeft = WORD_LIMIT_NUM - (s?.length ?: 0)

                val visibility = if (s != null && s.isNotBlank()) View.VISIBLE else View.INVISIBLE
                binding.clearBtn.visibility = visibility

                binding.emptyView.visibility = if (s == null || s.isBlank()) View.VISIBLE else View.INVISIBLE

                // Only user edits hide the check button for blank text and stop the running check;
                // programmatic changes leave both alone.
                if (mTextChangeEnable) {
                    binding.checkBtn.visibility = if (s == null || s.isBlank()) View.GONE else View.VISIBLE
                    grammarViewModel.stopGrammarCheck()
                }

                // Every change, including programmatic ones, passes the current text to the
                // adapter.
                mResultAdapter.setText(s?.toString() ?: "")
                binding.grammarCopy.setImageResource(DrawableResources.ic_grammar_copy)
                // This replaces any paste listener set by onResumePaste: the same button now
                // copies the field's text with the label "Contrast" and shows a toast.
                binding.grammarCopy.setOnClickListener { _ ->
                    context?.copyToClipboard("Contrast", s.toString())
                    Toast.makeText(context, StringResources.copied_toast_contrast, Toast.LENGTH_SHORT).show()
                }
                binding.grammarCopy.visibility = if (s == null || s.isBlank()) View.GONE else View.VISIBLE

                val content = binding.sourceTextInner.text
                if (content != null) {
                    // Detection runs only for text longer than 10 characters; 11 characters
                    // trigger detectLanguage, while 10 or fewer reset the language.
                    if (content.length > 10) {
                        grammarViewModel.detectLanguage(content.toString())
                    } else {
                        grammarViewModel.resetLanguage()
                    }
                }
            }
        })
        binding.emptyView.setOnClickListener(this)
        binding.resultViewPage.adapter = mResultAdapter
        // Links the pager and the indicator row so each follows the other's selection.
        TabPagerLinker.link(binding.resultViewPage, binding.tabLayout)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == MenuIds.share) {
                binding.sourceTextInner.text?.let {
                    // The share item copies the text to the clipboard, or shows the empty tip when
                    // there is no text, inside doubleClick().click.
                    doubleClick().click {
                        val text = it.toString()
                        if (text.isEmpty()) {
                            context?.showEmptyTip()
                        } else {
                            context?.copyTextToClipboard(text)
                        }
                    }
                }
            }
            // Returns true for every menu item, so each one counts as handled.
            true
        }
        binding.tabLayout.configTabLayoutConfig {
            // Indicator colours are set per selection state in configTabs.
            configTabs(binding.tabLayout, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it comes back,
            // so updateState only runs while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                grammarViewModel.uiStateFlow.collect(GrammarStateCollector(this@GrammarFragment))
            }
        }
    }

    private fun configTabs(tabLayout: DslTabLayout, config: DslTabLayoutConfig) {
        // The lambda colours each indicator view with the selected or unselected colour, depending
        // on its selected flag.
        config.uk { itemView: View, _: Int, selected: Boolean ->
            if (selected) {
                itemView.setBackgroundColor(ContextColors.getColor(tabLayout.context, ColorResources.grammar_indicator_selected))
            } else {
                itemView.setBackgroundColor(ContextColors.getColor(tabLayout.context, ColorResources.grammar_indicator_unselected))
            }
        }
    }

    /**
     * The loader is shown first; the app's version code, version name and package name are then
     * sent to the view model together with the text.
     */
    private fun doGrammarCheck(content: String) {
        binding.loading.visibility = View.VISIBLE

        val ctx = ctx ?: return
        val versionCode = ctx.getVersionCode()
        val versionName = ctx.getVersionName()
        val packageName = ctx.getAppPackageName()
        grammarViewModel.doGrammarCheck(
            versionCode,
            versionName,
            packageName,
            content,
        )
        isCheck = true
    }

    /**
     * Idle and Loading only toggle the loader. FinishAlert and Error also hide the check button.
     */
    internal suspend fun updateState(newState: GrammarViewModel.UiState) {
        mCurrentState = newState
        when (newState) {
            is GrammarViewModel.UiState.IdleState -> {
                binding.loading.visibility = View.INVISIBLE
            }

            is GrammarViewModel.UiState.LoadingState -> {
                binding.loading.visibility = View.VISIBLE
            }

            is GrammarViewModel.UiState.FinishAlert -> {
                // A null question list becomes an empty list, so showAlert shows the empty state
                // instead of pages.
                val questions: List<AlertsV2> = newState.grammarResult.questions ?: listOf()
                showAlert(questions)
                binding.checkBtn.visibility = View.GONE
                binding.loading.visibility = View.INVISIBLE
            }

            is GrammarViewModel.UiState.ErrorState -> {
                binding.checkBtn.visibility = View.GONE
                binding.loading.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Loads the alerts into the adapter, rebuilds one indicator per alert, and shows either the
     * pager or the empty state.
     */
    private fun showAlert(list: List<AlertsV2>) {
        binding.loading.visibility = View.GONE
        mResultAdapter.updateAlerts(list)
        binding.tabLayout.removeAllViews()
        mResultAdapter.alerts.forEach {
            val ctx = context ?: return@forEach
            binding.tabLayout.addView(View(ctx))
        }
        binding.tabLayout.setCurrentItem(binding.resultViewPage.currentItem)
        binding.resultLayout.visibility = View.VISIBLE
        if (mResultAdapter.alerts.isNotEmpty()) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.resultViewPage.visibility = View.VISIBLE
            binding.emptyState.visibility = View.GONE
        } else {
            // The empty-state view appears only when the field has non-blank text; otherwise it
            // stays hidden.
            if (!binding.sourceTextInner.text.isNullOrBlank()) {
                binding.emptyState.visibility = View.VISIBLE
            } else {
                binding.emptyState.visibility = View.GONE
            }
            binding.tabLayout.visibility = View.GONE
            binding.resultViewPage.visibility = View.GONE
        }

        // Highlights the alert on the current page; failures are only printed.
        try {
            val s = binding.sourceTextInner.text.toString()
            val list = mResultAdapter.alerts
            dealSpannableText(s, list, binding.resultViewPage.currentItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback receives whatever text ClipboardUtils.getText2 returns for this context.
     */
    private fun showPasteBtn(function: (String?) -> Unit) {
        ClipboardUtils.getText2(requireContext()) {
            function(it)
        }
    }

    private fun hideSoftKeyboard() {
        binding.sourceTextInner.clearFocus()
        binding.sourceTextInner.hideKeyboard()
    }

    private fun showSoftKeyboard() {
        // Does nothing while the fragment has no activity.
        val activity = activity ?: return
        binding.sourceTextInner.requestFocus()
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.sourceTextInner, 0)
    }

    /**
     * 输入编辑模式
     */
    private fun intoEditMode() {
        // Re-enables the field and clear button, shows the clear button only when there is text,
        // then focuses the field and opens the keyboard.
        binding.sourceTextInner.isEnabled = true
        binding.clearBtn.isClickable = true
        if (!TextUtils.isEmpty(binding.sourceTextInner.text)) {
            binding.clearBtn.visibility = View.VISIBLE
        }
        binding.sourceTextInner.requestFocus()
        showSoftKeyboard()
    }

    /**
     * Ignores the requested class and always builds a GrammarViewModel, cast unchecked to T.
     */
    class GrammarViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GrammarViewModel() as T
        }
    }
}

/*
 * Shows recognized text in an editable source field next to its translation, and lets the user
 * edit the source and translate it again. When the view is created it binds the layout and fills
 * both fields line by line from the activity-scoped result. It also loads the language pair into
 * two LiveData fields in the background. The action button's click handler is replaced whenever
 * the source field's focus changes: with focus, the button splits the text on newlines and calls
 * startTranslate; without focus, it opens the keyboard. startTranslate observes the request and
 * joins the returned texts with newlines into the target field.
 */
package com.cylerex.translate.ocr.result

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fenrivio.textrecognize.datasource.TransResponse
import com.cylerex.translate.lib.middle.language.readLanguageTag
import com.lormetia.lib.base.activity.applyWindowInsets
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.tool.ReportClientHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppDimen
import unnamed.ContrastEditLayoutBinding as ContrastEditBinding
import unnamed.ContrastViewModel
import unnamed.LayoutRes
import unnamed.ShareUtils
import unnamed.StringRes
import unnamed.SupportedLanguages
import unnamed.ViewIds
import unnamed.applyOutline
import unnamed.logEvent

@Keep
class ContrastEditFragment : Fragment(LayoutRes.contrast_edit_layout), View.OnClickListener {
    /**
     * Assigned in onViewCreated, which runs before onResume, so showSoftKeyboard can read it
     * there.
     */
    private lateinit var binding: ContrastEditBinding
    private val model: ContrastViewModel by activityViewModels()
    /**
     * Both languages hold "en" until readLanguage posts the stored tags, and startTranslate uses
     * whatever value is set when the button is clicked.
     */
    private val sourceLiveData = MutableLiveData("en")
    private val targetLiveData = MutableLiveData("en")

    private val translateViewModel: TranslateViewModel by viewModels {
        TranslateViewModelFactory()
    }

    /**
     * Clearing focus fires the focus listener, which switches the action button back to its
     * open-keyboard handler.
     */
    private fun hideSoftKeyboard() {
        val activity = activity ?: return
        binding.sourceEdit.clearFocus()
        val sourceEdit = binding.sourceEdit
        val inputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(sourceEdit.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        showSoftKeyboard()
    }

    private fun readLanguage() {
        // postValue delivers its value later on the main thread, so the languages may change after
        // this coroutine has returned.
        lifecycleScope.launch(Dispatchers.Main) {
            val sourceLanguages = context?.readLanguageTag(11)
            // Only the first stored tag is used, and a null or empty list keeps the "en" default.
            // A tag missing from SupportedLanguages.forType(4) is replaced by "en".
            sourceLanguages?.firstOrNull()?.let { source ->
                if (SupportedLanguages.forType(4).contains(source)) {
                    sourceLiveData.postValue(source)
                } else {
                    sourceLiveData.postValue("en")
                }
            }

            val targetLanguages = context?.readLanguageTag(12)
            // Unlike the source, the target tag is posted without any support check.
            targetLanguages?.firstOrNull()?.let { target ->
                targetLiveData.postValue(target)
            }
        }
    }

    private fun showSoftKeyboard() {
        binding.sourceEdit.requestFocus()
        val activity = activity ?: return
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.sourceEdit, 0)
    }

    private fun startTranslate(sourceTextList: ArrayList<String>) {
        binding.loadingProgressBar.visibility = View.VISIBLE
        val source = sourceLiveData.value ?: return
        val target = targetLiveData.value ?: return
        hideSoftKeyboard()
        ReportClientHelper.onReport(
            "ContrastEditFragment-startTranslate",
            source,
            target,
            300,
            sourceTextList,
            null,
            ""
        )
        // If the fragment has no context, the method returns here before any request is made.
        translateViewModel.startTranslate(
            context = context ?: return,
            from = source,
            to = target,
            tests = sourceTextList
        )
            .observe(viewLifecycleOwner) { result: Result<TransResponse?> ->
                binding.loadingProgressBar.visibility = View.GONE
                // The progress bar is hidden before this check, so it clears even when the
                // fragment is detached.
                val context = context ?: return@observe

                // The network toast does not stop the branches below, so when offline a failure
                // toast can appear right after it.
                if (!ShareUtils.isNetworkAvailable(context)) {
                    Toast.makeText(
                        context,
                        StringRes.network_unavailable, Toast.LENGTH_SHORT
                    ).show()

                }
                if (result.isSuccess) {
                    // A successful result that carries a null body is treated the same as a
                    // failure.
                    result.getOrNull()?.let { transBody ->
                        val translation = StringBuilder()
                        val texts = transBody.result?.texts
                        // The texts are joined with a newline between entries and none after the
                        // last, e.g. ["a","b"] becomes "a\nb". Null texts write an empty string to
                        // the target field.
                        texts?.forEachIndexed { index, text ->
                            translation.append(text)
                            if (index < texts.size - 1) {
                                translation.append("\n")
                            }
                        }
                        binding.targetText.setText(translation)
                    } ?: run {
                        Toast.makeText(
                            context,
                            StringRes.translate_fail, Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        StringRes.translate_fail, Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.source_copy -> {
                val context = v.context
                // Both copy branches work the same way and differ only in which field's text they
                // copy.
                binding.sourceEdit.text?.let { editable ->
                    ShareUtils.copyText(context, "Contrast", editable)
                    Toast.makeText(v.context, StringRes.copied_toast_contrast, Toast.LENGTH_SHORT)
                        .show()
                    this@ContrastEditFragment.context?.logEvent("PT_edit_copy")
                }
            }
            ViewIds.target_copy -> {
                val context = v.context
                binding.targetText.text?.let { editable ->
                    ShareUtils.copyText(context, "Contrast", editable)
                    Toast.makeText(v.context, StringRes.copied_toast_contrast, Toast.LENGTH_SHORT)
                        .show()
                    this@ContrastEditFragment.context?.logEvent("PT_edit_copy")
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ContrastEditBinding.bind(view)
        if (activity != null) {
            requireActivity().applyWindowInsets(binding.root)
        }

        // Both strings are built from the same blocks in the same order, so line i of the source
        // matches line i of the target. For example, two blocks give "s1\ns2" and "t1\nt2", and no
        // blocks clear both fields.
        model.completeResult().observe(viewLifecycleOwner) { trans ->
            val size = trans.ocrResult?.hiTextBlock?.size ?: 0
            val source = StringBuilder()
            val target = StringBuilder()
            trans.ocrResult?.hiTextBlock?.forEachIndexed { index, hiTextBlock ->
                source.append(hiTextBlock.text)
                target.append(hiTextBlock.translation)
                if (index < size - 1) {
                    source.append("\n")
                    target.append("\n")
                }
            }
            binding.sourceEdit.setText(source)
            binding.targetText.setText(target)
        }

        binding.toolbar.setNavigationOnClickListener {
            hideSoftKeyboard()
            findNavController().navigateUp()
        }
        // Mirrors the back arrow when the layout runs right to left.
        binding.toolbar.navigationIcon?.setAutoMirrored(true)
        readLanguage()
        binding.sourceCopy.setOnClickListener(this)
        binding.targetCopy.setOnClickListener(this)
        binding.sourceEdit.setOnClickListener { }
        // A single outline provider, built from the AppDimen.dp12 size, is shared by both text
        // fields.
        val dimension = ShareUtils.getDimension(binding.root.resources, AppDimen.dp12)
        val outline = MyViewOutlineProvider(dimension)
        applyOutline(outline, binding.sourceEdit)
        applyOutline(outline, binding.targetText)
        binding.sourceEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The button is enabled or disabled only while the field has focus. Text set by
                // the result observer while unfocused leaves the button's state unchanged.
                if (binding.sourceEdit.hasFocus()) {
                    binding.contrastEdit.isEnabled = editable.isNullOrEmpty().not()
                }
            }
        })

        binding.sourceEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The split keeps empty lines, so "a\n\nb" gives three entries, one of them "".
                // Empty text is ignored and no request is sent.
                binding.contrastEdit.setOnClickListener {
                    binding.sourceEdit.getText()?.let { editable ->
                        if (!TextUtils.isEmpty(editable)) {
                            val sourceTextList: ArrayList<String> =
                                ArrayList<String>(editable.split("\\n".toRegex()))
                            startTranslate(sourceTextList)
                            context?.logEvent("PT_edit_translate")
                        }
                    }
                }
            } else {
                // While unfocused, the button only gives the field focus again and opens the
                // keyboard; clicking it a second time then translates.
                binding.contrastEdit.setOnClickListener {
                    showSoftKeyboard()
                    context?.logEvent("PT_edit_edit")
                }
            }
        }
    }
}

/*
 * Shows a preview of one side of a document, source or translation, inside a fragment. Arguments
 * built by newInstance are read in initView and handed to the view model, and initData then
 * observes the view model's message codes. Code 16 hides the loading animation and appends
 * streamed text to a text view. Code 17 switches to a list filled with transcription data from the
 * hosting DocTransPrevActivity. previewDoc stores the chosen language and calls postFileError at
 * once if the fragment is attached; otherwise the prepared flag defers that call to initData.
 */
package com.lormetia.translate.ui.file

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.translate.ui.tool.logError
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingFragment
import unnamed.FragmentDocPrevBinding
import unnamed.TranscriptionAdapter
import unnamed.asLifecycleOwner

class DocPrevFragment : BaseBindingFragment<FragmentDocPrevBinding>() {
    private val viewModel: DocPrevViewModel by viewModels()
    private var isSource = true
    private var prepared = false

    private var mAdapter: TranscriptionAdapter? = null

    companion object {
        const val PARAMS_SOURCE = "params_source"
        const val PARAMS_PATH = "params_path"
        const val PARAMS_ENCODING = "params_encoding"
        const val PARAMS_LANGUAGE = "params_language"
        const val PARAMS_FILE_TYPE = "params_file_type"

        @JvmStatic
        fun newInstance(
            isSource: Boolean,
            path: String,
            fileType: String?,
            encoding: String?
        ): DocPrevFragment {
            val fragment = DocPrevFragment()
            val bundle = Bundle()
            bundle.putBoolean(PARAMS_SOURCE, isSource)
            bundle.putString(PARAMS_PATH, path)
            // A null encoding or file type is stored as an empty string, so readers of these keys
            // get a non-null value.
            bundle.putString(PARAMS_ENCODING, encoding ?: "")
            bundle.putString(PARAMS_FILE_TYPE, fileType ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createObserver(bundle: Bundle?) {
    }

    override fun inflateBinding(): FragmentDocPrevBinding {
        return FragmentDocPrevBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to the source side when no arguments were set.
        isSource = arguments?.getBoolean(PARAMS_SOURCE) ?: true
        viewModel.readArguments(arguments)
    }

    override fun initObserver(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Handles previewDoc having run before the fragment was added, since that call skips
        // postFileError while not attached.
        if (prepared) viewModel.postFileError()
        viewModel.getMessageLiveData().observe(asLifecycleOwner()) {
            when (it) {
                16 -> {
                    // 进度展示
                    binding.lvLoading.pauseAnimation()
                    binding.lvLoading.visibility = View.GONE
                    binding.tvPrev.visibility = View.VISIBLE
                    viewModel.getContent().also { content ->
                        if (!content.hasObservers()) {
                            content.observe(asLifecycleOwner(), binding.tvPrev::append)
                        }
                    }
                }

                17 -> {
                    // 准备数据完成
                    binding.lvLoading.pauseAnimation()
                    binding.lvLoading.visibility = View.GONE
                    binding.tvPrev.visibility = View.GONE
                    binding.recyclerList.visibility = View.VISIBLE
                    previewAudio()
                }
            }
        }
    }

    private fun previewAudio() {
        val activity = getCtx()
        // In any other host activity nothing is shown in the list.
        if (activity is DocTransPrevActivity) {
            // The adapter and layout manager are created once; later code 17 events only replace
            // the data.
            if (mAdapter == null) {
                mAdapter = TranscriptionAdapter(isSource)
                binding.recyclerList.adapter = mAdapter
                binding.recyclerList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                binding.recyclerList.itemAnimator = null
            }
            val list = activity.getTranscriptionData()
            logError("音频内容==$list")
            mAdapter?.setData(list)
        }
    }

    // 预览语言准备好通知
    fun previewDoc(language: String?) {
        // If arguments are null, the language is dropped but prepared is still set.
        arguments?.putString(PARAMS_LANGUAGE, language ?: "")
        prepared = true
        // 初始化时不执行
        if (isAdded) viewModel.postFileError()
    }

}

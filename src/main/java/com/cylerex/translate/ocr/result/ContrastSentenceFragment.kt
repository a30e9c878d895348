/*
 * Shows the OCR result held in the activity's ContrastViewModel as a list of sentences, and
 * rebuilds the adapter each time the observed result emits. Null text blocks are removed by
 * copying the non-null ones into a fresh CompleteResult before it reaches the adapter. The
 * toolbar's back arrow pops the navigation stack or closes the activity. The menu button goes to
 * the edit fragment and logs an analytics event.
 */
package com.cylerex.translate.ocr.result

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.lormetia.lib.base.activity.setupWindowInsets
import unnamed.Analytics
import unnamed.ContrastSentenceAdapter
import unnamed.ContrastSentenceFragmentBinding
import unnamed.ContrastViewModel
import unnamed.LayoutRes
import unnamed.ViewIds

@Keep
class ContrastSentenceFragment : Fragment(LayoutRes.contrast_sentence_fragment), View.OnClickListener {

    private lateinit var binding: ContrastSentenceFragmentBinding
    private var mAdapter: ContrastSentenceAdapter? = null
    /**
     * Shared with the host activity, which supplies the result this fragment observes.
     */
    private val model: ContrastViewModel by activityViewModels()

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            ViewIds.menu -> {
                findNavController().navigate(ViewIds.action_contrastSentenceFragment_to_contrastEditFragment)
                context?.let {
                    Analytics.logEvent(it, "PT_contrast_edit")
                }
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ContrastSentenceFragmentBinding.bind(view)

        activity?.setupWindowInsets(
            binding.root,
        )

        model.completeResult().observe(viewLifecycleOwner) {
            // A null ocrResult or block list becomes an empty list, which takes the else branch.
            val textBlockList = it.ocrResult?.hiTextBlock?.toMutableList() ?: ArrayList()
            if (textBlockList.isNotEmpty()) {
                val size = textBlockList.size
                // For example, blocks [a, null, b] become [a, b] inside a new OcrResult, and the
                // original result is left untouched.
                val mList = ArrayList<HiTextBlock>()
                for (i in 0 until size) {
                    val item = textBlockList[i]
                    if (item != null) {
                        mList.add(item)
                    }
                }
                val completeResult = CompleteResult()
                completeResult.ocrResult = OcrResult(hiTextBlock = mList)
                mAdapter = ContrastSentenceAdapter(completeResult)
                binding.contrast.adapter = mAdapter
            } else {
                // With no blocks, the original result goes to the adapter unchanged.
                mAdapter = ContrastSentenceAdapter(it)
                binding.contrast.adapter = mAdapter
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // popBackStack returns false when there is nothing to pop, so the activity is finished
            // instead.
            if (!findNavController().popBackStack()) {
                activity?.finish()
            }
        }

        binding.menu.setOnClickListener(this)
    }

}

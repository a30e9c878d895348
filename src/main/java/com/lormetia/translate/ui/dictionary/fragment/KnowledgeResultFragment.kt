/*
 * Shows the wiki content text of a dictionary result inside a card. Data comes from the fragment
 * arguments at creation or from refreshData. setGptLayout stores every value in mNewestData.
 * onViewCreated renders that newest value when present and otherwise the argument data, so a
 * refresh made while the view is absent appears once the view is built.
 */
package com.lormetia.translate.ui.dictionary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

import unnamed.DimenHelper
import unnamed.KnowledgeResultBinding
import unnamed.ViewOutlineHelper

class KnowledgeResultFragment : BaseFragment() {

    private var binding: KnowledgeResultBinding? = null

    private var mNewestData: DictionaryData? = null
    private val mDictionaryData by lazy {
        arguments?.getParcelable<DictionaryData?>(EXTRA_DICTIONARY_DATA)
    }

    companion object {
        const val EXTRA_DICTIONARY_DATA = "extra_dictionary_data"

        fun newInstance(dictionaryData: DictionaryData?) = KnowledgeResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_DICTIONARY_DATA, dictionaryData)
            }
        }
    }

    /**
     * A missing result or missing wiki content becomes an empty string, which clears any earlier
     * text; without a binding only mNewestData changes.
     */
    private fun setGptLayout(dictionaryData: DictionaryData?) {
        mNewestData = dictionaryData
        val content = dictionaryData?.data?.wiki?.content ?: ""
        binding?.run {
            tvContent?.text = content
        }
    }

    /**
     * The root is inflated without a parent, so it gets explicit params that fill the width and
     * wrap the height.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = KnowledgeResultBinding.inflate(layoutInflater)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding?.root?.run {
            this.layoutParams = params
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cornerRadius = DimenHelper.getDimension(requireActivity().resources, R.dimen.tab_corner_radius_12)
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(cornerRadius, 4),
            binding?.contentLayout
        )
        // Newest data wins over the argument data, so a view rebuilt after a refresh shows the
        // refreshed content.
        setGptLayout(mNewestData ?: mDictionaryData)
    }

    fun refreshData(dictionaryData: DictionaryData) {
        setGptLayout(dictionaryData)
    }
}

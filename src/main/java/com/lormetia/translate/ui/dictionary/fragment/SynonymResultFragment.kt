/*
 * Shows the synonyms of one dictionary entry as a wrapping, row-based flex list. Data arrives
 * either as a fragment argument via newInstance or later through refreshData, and
 * setSynonymsLayout records the latest value in mNewestData before passing it to the adapter.
 * Because of that, refreshData can be called before the view exists: nothing is drawn then, but
 * onViewCreated later shows the stored value in place of the argument. Word taps in the list go to
 * the host activity only if it implements WordClickListener.
 */
package com.lormetia.translate.ui.dictionary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.DimenHelper
import unnamed.Logger4
import unnamed.SynonymResultBinding
import unnamed.SynonymsAdapter
import unnamed.ViewOutlineHelper

class SynonymResultFragment : BaseFragment() {
    private lateinit var binding: SynonymResultBinding
    /**
     * Read once, on first access, from the arguments; null if there are no arguments or the key is
     * absent.
     */
    private val mDictionaryData by lazy {
        arguments?.getParcelable<DictionaryData>(EXTRA_DICTIONARY_DATA)
    }

    /**
     * Latest data handed to setSynonymsLayout; it takes priority over the argument when the view
     * is (re)created.
     */
    private var mNewestData: DictionaryData? = null

    /**
     * Kept on the fragment rather than the binding, so a recreated view reuses the same adapter.
     */
    private var synonymsAdapter: SynonymsAdapter? = null

    companion object {
        const val TAG = "SynonymResultFragment"
        const val EXTRA_DICTIONARY_DATA = "extra_dictionary_data"

        /**
         * A null data is stored as a null argument, and the fragment then starts with no synonyms.
         */
        fun newInstance(data: DictionaryData?): SynonymResultFragment {
            val fragment = SynonymResultFragment()

            val bundle = Bundle()
            bundle.putParcelable(EXTRA_DICTIONARY_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface WordClickListener {
        fun onWordClick(word: String, from: String?, to: String?, type: Int)
    }

    /**
     * Items flow left to right, wrap onto new lines when a row is full, and stretch to the height
     * of their line.
     */
    private fun getLayoutManager(): FlexboxLayoutManager {
        return FlexboxLayoutManager(requireActivity()).apply {
            flexWrap = FlexWrap.WRAP

            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.STRETCH

            flexDirection = FlexDirection.ROW
        }
    }

    private fun initView() {
        Logger4.d(TAG, "initView layoutManager:" + binding.synonymsList.layoutManager)

        val res = requireActivity().resources
        val radius = DimenHelper.getDimension(res, R.dimen.tab_corner_radius_12)
        ViewOutlineHelper.setOutlineProvider(
            MyViewOutlineProvider(radius, 4),
            binding.container
        )

        // A layout manager that is already set, for instance from the layout XML, is kept as it
        // is.
        val layoutManager = binding.synonymsList.layoutManager
        if (layoutManager == null) {
            binding.synonymsList.layoutManager = getLayoutManager()
        }

        if (synonymsAdapter == null) {
            synonymsAdapter = SynonymsAdapter { word, from, to ->
                (activity as? WordClickListener)?.run {
                    onWordClick(
                        word, from, to,
                        115
                    )
                }
            }
        }
        binding.synonymsList.adapter = synonymsAdapter
    }

    /**
     * The data is saved before the adapter call so it survives when the adapter does not yet
     * exist; null data gives the adapter a null list and empty from/to strings.
     */
    private fun setSynonymsLayout(newestData: DictionaryData?) {
        mNewestData = newestData
        val data = newestData?.data?.synonyms
        synonymsAdapter?.update(data, newestData?.data?.from ?: "", newestData?.data?.to ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so explicit params give the root full width and content
        // height.
        binding = SynonymResultBinding.inflate(layoutInflater).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setSynonymsLayout(mNewestData ?: mDictionaryData)
    }

    /**
     * Safe before onCreateView, since it touches only the adapter (possibly null) and the stored
     * data, never the binding.
     */
    fun refreshData(dictionaryData: DictionaryData) {
        setSynonymsLayout(dictionaryData)
    }
}

/*
 * Shows one guide page, chosen by the index passed to newInstance. The index travels in the
 * fragment arguments and is read in onCreate. In onViewCreated it goes to a fragment-scoped
 * HiGuideViewModel, whose observed HiGuideBean fills the icon, title and description. The title
 * passes through setDynamicTextColor, which recolours the coloured runs of a styled string
 * resource to colorPrimary.
 */
package com.lormetia.translate.ui.guide

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.ui.guide.setup.info.HiGuideBean
import com.lormetia.translate.ui.guide.setup.vm.HiGuideViewModel
import com.lormetia.translatf.R
import unnamed.HiGuideFragmentBinding

class HiGuideFragment : BaseFragment() {

    companion object {
        private const val HI_PAGE_INDEX = "hi_page_index"
        /**
         * Uses arguments rather than constructor parameters, so the index is restored when the
         * system recreates the fragment.
         */
        fun newInstance(pageIndex: Int) =
            HiGuideFragment().apply {
                arguments = Bundle().apply {
                    putInt(HI_PAGE_INDEX, pageIndex)
                }
            }
    }

    /**
     * Stays 0 when arguments are missing or lack the key, so such a fragment shows the first page.
     */
    private var pageIndex = 0
    private val mViewModel: HiGuideViewModel by lazy {
        // Scoped to this fragment, so each pager page gets its own ViewModel and data.
        ViewModelProvider(this)[HiGuideViewModel::class.java]
    }

    private lateinit var binding: HiGuideFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageIndex = it.getInt(HI_PAGE_INDEX, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        binding = HiGuideFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initObserver()
    }

    private fun initData() {
        mViewModel.assembleData(pageIndex)
    }

    private fun initObserver() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed and never touch
        // a stale binding; each new view adds a new observer.
        mViewModel.beans.observe(viewLifecycleOwner) { it: HiGuideBean ->
            binding.ivIcon.setImageResource(it.iconId)
            binding.tvTitle.setDynamicTextColor(
                it.titleId,
                R.color.colorPrimary
            )
            binding.tvDesc.setText(it.descId)
        }
    }


    /**
     * Styled resources come back as an immutable SpannedString, so the text is copied into a
     * SpannableString first. Example: if the title has one word in a font colour tag, that word
     * keeps its range but is drawn in colorRes, and other spans such as bold are left alone.
     */
    private fun TextView.setDynamicTextColor(@StringRes textRes: Int, @ColorRes colorRes: Int) {
        val normalText = context.resources.getText(textRes)
        // 有标签的字符串
        if (normalText is SpannedString) {
            val ss = SpannableString(normalText)
            val color = ContextCompat.getColor(context, colorRes)

            ss.getSpans(
                0,
                ss.length,
                ForegroundColorSpan::class.java
            ).forEach {
                val spanStart = ss.getSpanStart(it)
                val spanEnd = ss.getSpanEnd(it)
                // The old span is removed first so only the new colour applies to that range.
                ss.removeSpan(it)
                // 将标签与属性关系进行重定义
                ss.setSpan(
                    ForegroundColorSpan(color),
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = ss
        } else { // 普通字符串
            // Plain resources come back without styling, so they are set directly.
            setText(textRes)
        }
    }
}

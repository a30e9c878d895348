/*
 * Shows one page of the device guide. newInstance stores the page index in the arguments, and
 * onCreate reads it back. onViewCreated then asks the view model to load that page and observes
 * its guide data, which fills the icon, title and description.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lormetia.lib.base.activity.BaseFragment

import unnamed.DeviceGuideBinding
import unnamed.DeviceGuideViewModel

/**
 * <pre>
 *      desc   : 设备使用介绍界面
 *    </pre>
 */
class DeviceGuideFragment : BaseFragment() {
    private lateinit var binding: DeviceGuideBinding

    private val mViewModel: DeviceGuideViewModel by lazy {
        // Scoped to this fragment, so each guide page gets its own view model instance.
        ViewModelProvider(this)[DeviceGuideViewModel::class.java]
    }

    private var pageIndex: Int = 0

    companion object {
        private const val PAGE_INDEX = "page_index"
        fun newInstance(pageIndex: Int): DeviceGuideFragment {
            val fragment = DeviceGuideFragment()
            val args = Bundle()
            args.putInt(PAGE_INDEX, pageIndex)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Uses the same key as PAGE_INDEX; a missing argument leaves the page at 0.
            pageIndex = it.getInt("page_index", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DeviceGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initObserver()
    }

    private fun initData() {
        mViewModel.loadGuide(pageIndex)
    }

    private fun initObserver() {
        // Null emissions are ignored and keep the previous content. The binding is set in
        // onCreateView, which runs before this observer is registered.
        val observer = Observer<DeviceGuideBean?> { data ->
            data ?: return@Observer
            binding.icon.setImageResource(data.icon)
            binding.title.text = data.title
            binding.desc.text = data.desc
        }
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        mViewModel.guide.observe(viewLifecycleOwner, observer)
    }
}

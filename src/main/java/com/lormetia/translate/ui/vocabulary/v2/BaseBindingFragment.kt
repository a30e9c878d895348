package com.lormetia.translate.ui.vocabulary.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lormetia.lib.base.activity.BaseFragment

/**
 * Fragment whose view is the binding that [inflateBinding] returns; once the view exists the
 * set-up steps run in this order: createObserver, initView, initObserver, initData.
 */
abstract class BaseBindingFragment<B : ViewBinding> : BaseFragment() {

    private var _binding: B? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: B get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflateBinding().also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createObserver(savedInstanceState)
        initView(savedInstanceState)
        initObserver(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun inflateBinding(): B

    abstract fun createObserver(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initObserver(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)
}

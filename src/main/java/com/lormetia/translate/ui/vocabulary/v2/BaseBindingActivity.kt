package com.lormetia.translate.ui.vocabulary.v2

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.lormetia.lib.base.activity.BaseActivity

/**
 * Activity whose content is the view binding that [inflateBinding] returns; the set-up steps run
 * in onCreate in this order: createObserver, initView, initObserver, initData.
 */
abstract class BaseBindingActivity<B : ViewBinding> : BaseActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        afterSetContentViewImpl(savedInstanceState)
        createObserver(savedInstanceState)
        initView(savedInstanceState)
        initObserver(savedInstanceState)
        initData(savedInstanceState)
    }

    /** Fits the content to the system bars; pages that lay out their own insets override it. */
    open fun afterSetContentViewImpl(savedInstanceState: Bundle?) {
        afterSetContentView(binding.root)
    }

    abstract fun inflateBinding(): B

    abstract fun createObserver(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initObserver(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)
}

/*
 * Base fragment that inflates its layout, builds a view model from its generic type arguments, and
 * then calls the subclass hooks. onCreateView tries data binding first, then a static
 * inflate(LayoutInflater) on the first type argument, and finally plain layout inflation.
 * onViewCreated creates the view model and registers it as a lifecycle observer. It passes
 * arguments to the view model and initBundle, then applies the theme. Last it calls initView,
 * initObserver and initData in that order, skipping the first two when binding or viewModel is
 * null.
 */
package com.lormetia.lib.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.viewmodel.ViewModelFactory
import com.lormetia.translate.ui.tool.logDebug
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import unnamed.BaseViewModel
import unnamed.ColorResources
import androidx.databinding.DataBindingUtil
import unnamed.ViewBinding2
import unnamed.getColor
import unnamed.isLightTheme

abstract class  BaseMVVMFragment<DB : ViewBinding2, VM: BaseViewModel>(
    @LayoutRes private val layoutId: Int
) : BaseFragment() {
    companion object {
        private const val TAG = "BaseMVVMFragment"
    }

    var binding: DB? = null
    var viewModel:VM? = null

    open fun viewModelOwner(): ViewModelStoreOwner {
        return this
    }

    open fun viewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory()
    }

    /**
     * Reads only the direct superclass's type arguments, so viewModel stays null unless the
     * concrete subclass extends this class directly. When the second argument is not a plain
     * Class, BaseViewModel is requested instead.
     */
    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            //带泛型
            val actualTypeArguments = type.actualTypeArguments

            @Suppress("UNCHECKED_CAST")
            val baseVM = if (actualTypeArguments[1] is Class<*>) {
                actualTypeArguments[1] as Class<VM>
            } else {
                BaseViewModel::class.java as Class<VM>
            }

            // Owner and factory come from the overridable hooks, so subclasses can change the
            // scope or the construction.
            viewModel = ViewModelProvider(viewModelOwner(), viewModelFactory()).get(baseVM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        runCatching {
            runCatching {
                // If binding ends up null, the block falls through to plain inflation below
                // without entering onFailure.
                binding = DataBindingUtil.inflate(inflater, layoutId, container, false) as DB?
                (binding as? ViewDataBinding)?.setLifecycleOwner(this)
                logDebug("DataBinding -> $this", "lbx_$TAG")
                binding?.let { return it.root }
            }.onFailure {
                if (it != null) {
                    val type = javaClass.genericSuperclass
                    // A failed cast here is swallowed by the outer runCatching, which also leads
                    // to plain inflation.
                    val clazz = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
                    if (ViewBinding2::class.java != clazz && ViewBinding2::class.java.isAssignableFrom(
                            clazz
                        )
                    ) {
                        val method: Method = clazz.getMethod("inflate", LayoutInflater::class.java)
                        // Invoked as a static method with the fragment's own layoutInflater and no
                        // container, not the inflater parameter.
                        binding = method.invoke(null, layoutInflater) as DB
                        logDebug("ViewBinding -> $this", "lbx_$TAG")
                        return binding?.root
                    }
                }
            }
        }
        logDebug("setContentView -> $this", "lbx_$TAG")
        // Reached when neither binding path returned a root. binding may then be null, which skips
        // initView.
        return inflater.inflate(layoutId, container, false) ?: View(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)

        createViewModel()
        // Observe the lifecycle of the fragment.
        viewModel?.let { lifecycle.addObserver(it) }
        // Initialize intent
        arguments?.let { bundle ->
            viewModel?.initIntent(Intent().also {
                it.putExtras(bundle)
            }, false)
        }

        arguments?.let { this.initBundle(it) }
        initTheme(activity?.window, activity?.window?.let {
            WindowInsetsControllerCompat(it, it.decorView)
        })

        binding?.let {
            initView(it)
        }
        viewModel?.let {
            initObserver(it)
        }
        initData()
    }

    open fun initBundle(bundle: Bundle) {

    }

    open fun initTheme(window: Window?, controller: WindowInsetsControllerCompat?) {
        // Default theme sets a white navigation bar, with light or dark icons chosen from
        // isLightTheme(). Subclasses may override it.
        window?.navigationBarColor = getColor(ColorResources.white)
        controller?.isAppearanceLightNavigationBars = isLightTheme()
    }

    abstract fun initView(binding: DB)

    abstract fun initObserver(viewModel: VM)

    abstract fun initData()

}

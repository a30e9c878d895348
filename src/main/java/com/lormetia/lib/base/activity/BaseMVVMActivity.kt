/*
 * Template activity that builds a binding and a view model from the subclass's generic type
 * arguments and then drives setup in a fixed order. onCreate hands off to afterSuperOnCreate,
 * which runs these steps in turn: beforeSetContentView, binding inflation, view model creation and
 * lifecycle registration, intent handling, theme, the API 35 hook, initView, initObserver and
 * initData. Later intents reach both the activity and the view model through onNewIntent.
 */
package com.lormetia.lib.base.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window

import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lormetia.lib.base.viewmodel.ViewModelFactory
import com.lormetia.translate.ui.tool.logTrace

import java.lang.reflect.ParameterizedType

import unnamed.BaseViewModel
import unnamed.BindingComponent2
import unnamed.ColorResources
import unnamed.ViewBinding2
import unnamed.getColor
import unnamed.isLightTheme

abstract class BaseMVVMActivity<DB : ViewBinding2, VM : BaseViewModel>(
    private val layoutId: Int,
) : BaseActivity() {

    var binding: DB? = null

    var viewModel: VM? = null

    open fun viewModelFactory(): ViewModelProvider.Factory = ViewModelFactory()

    /**
     * Reads type argument index 1 (VM) of the direct superclass. If that superclass is not
     * generic, viewModel stays null. If the argument is not a Class, BaseViewModel is used. The
     * provider is scoped to this activity.
     */
    private fun createViewModel() {
        (javaClass.genericSuperclass as? ParameterizedType)?.let {
            val clazz = it.actualTypeArguments[1] as? Class<VM> ?: (BaseViewModel::class.java as Class<VM>)
            viewModel = ViewModelProvider(this, viewModelFactory())[clazz]
        }
    }

    /**
     * Hook that afterSuperOnCreate calls on the binding only on API 35 and above, just before
     * initView.
     */
    open fun DB.onTarget35() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterSuperOnCreate()
    }

    /**
     * Mirrors the isNewIntent = false calls in afterSuperOnCreate, so both receivers can tell a
     * relaunch intent from the first one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntent(intent, true)
        viewModel?.initIntent(intent, true)
    }

    open fun initIntent(intent: Intent, isNewIntent: Boolean = false) {}

    open fun beforeSetContentView() {}

    // 先尝试 DataBinding，失败后按泛型反射调用 ViewBinding.inflate，再不行直接 setContentView
    private fun initViewDataBinding() {
        // The outer catch also covers the fallbacks. For example, if the superclass is not
        // parameterized, the cast throws and the plain layout is set.
        runCatching {
            runCatching {
                binding = BindingComponent2.inflateBinding(this, layoutId) as DB
                (binding as? ViewDataBinding)?.lifecycleOwner = this
                logTrace(text = "DataBinding -> $this", tag = "lbx_BaseMVVMActivity")
            }.onFailure { t ->
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
                    // Only a strict ViewBinding2 subtype is accepted; its static
                    // inflate(LayoutInflater) is called through reflection with a null receiver.
                    if (ViewBinding2::class.java != it && ViewBinding2::class.java.isAssignableFrom(it as Class<*>)) {
                        (it.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB).also {
                            binding = it
                            setContentView(it.root)
                        }
                        logTrace(text = "ViewBinding -> $this", tag = "lbx_BaseMVVMActivity")
                    } else {
                        setContentView(layoutId)
                        logTrace(text = "setContentView -> $this", tag = "lbx_BaseMVVMActivity")
                    }
                }
            }
        }.onFailure {
            logTrace(text = "onFailure setContentView -> $this", tag = "lbx_BaseMVVMActivity")
            setContentView(layoutId)
        }
    }

    /**
     * The order matters: initTheme reads binding.root, initView and initObserver need the binding
     * and the view model, and initData runs last with both in place.
     */
    fun afterSuperOnCreate() {
        beforeSetContentView()
        initViewDataBinding()
        createViewModel()
        viewModel?.let { lifecycle.addObserver(it) }
        intent?.let { viewModel?.initIntent(it, false) }
        intent?.let { initIntent(it) }
        initTheme(window, window?.let { WindowInsetsControllerCompat(it, it.decorView) })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) binding?.let { it.onTarget35() }
        binding?.let { it.initView() }
        viewModel?.let { it.initObserver() }
        initData()
    }

    open fun initTheme(window: Window?, insetsController: WindowInsetsControllerCompat?) {
        // The navigation bar is set to white on every version; only the status bar handling
        // differs by version below.
        window?.navigationBarColor = getColor(ColorResources.white)
        insetsController?.isAppearanceLightStatusBars = isLightTheme()
        insetsController?.isAppearanceLightNavigationBars = isLightTheme()
        // On API 35+, the contrast scrim is turned off and insets are applied to the root with top
        // and bottom set to 0. Older versions paint the status bar white instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window?.isNavigationBarContrastEnforced = false
            binding?.root?.let {
                setupWindowInsets(activity = this, rootView = it, top = 0, bottom = 0)
            }
        } else {
            window?.statusBarColor = getColor(ColorResources.white)
        }
    }

    abstract fun DB.initView()

    open fun VM.initObserver() {}

    abstract fun initData()

    companion object {
        private const val TAG = "BaseMVVMActivity"
    }
}

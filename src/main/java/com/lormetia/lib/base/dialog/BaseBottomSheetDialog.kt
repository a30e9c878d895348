/*
 * Base bottom sheet dialog that inflates its layout, themes the window and hands a typed binding
 * to subclasses. onCreate fixes the order: binding setup, theme, cancel and swipe settings, then
 * initView and initData. onStart then applies optional size overrides to the design_bottom_sheet
 * view. When a BaseMVVMBottomSheetDialogFragment creates the dialog, it sets dialogFragment, which
 * supplies the view model and is dismissed together with the dialog.
 */
package com.lormetia.lib.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.lib.base.R
import com.lormetia.translate.ui.tool.logInfo
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import unnamed.BaseViewModel
import unnamed.BottomSheetDialogHelper
import androidx.viewbinding.ViewBinding
import unnamed.getColorOrDefault
import unnamed.getWindowHeight
import unnamed.getWindowWidth
import unnamed.inflateBinding
import unnamed.isLightTheme

@Keep
abstract class BaseBottomSheetDialog<DB: ViewBinding> @JvmOverloads constructor(context: Context, @LayoutRes private val layoutId: Int, internal val theme: Int = R.style.hd_basic_TransparentBottomSheet): BottomSheetDialog(context, theme) {
    /**
     * Null when the dialog is used on its own; then viewModel() returns null and dismiss closes
     * only the dialog.
     */
    var dialogFragment: BaseMVVMBottomSheetDialogFragment<*, *>? = null

    /**
     * Stays null when both binding attempts fail and the layout is set by resource id; initView is
     * then skipped.
     */
    var binding: DB? = null

    /**
     * Looked up on each access because the view exists only after the content has been set.
     */
    private val bottomSheet: View?
        get() = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

    private fun initViewDataBinding() {
        try {
            // 首选DataBinding
            try {
                val binding = inflateBinding<ViewDataBinding>(layoutId, context)
                this.binding = binding as DB?
                (binding as? ViewDataBinding)?.lifecycleOwner = this
                (this.binding?.root)?.let { view ->
                    setContentView(view)
                }
                logInfo("DataBinding -> $this", "lbx_BaseBottomSheetDialog")
            } catch (e: Throwable) {
                // 其次是ViewBinding
                val type = javaClass.genericSuperclass
                // Reads DB from the direct superclass only, so a subclass that does not extend
                // this class directly with a concrete binding type fails this cast and drops to
                // the outer catch.
                val aClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
                // The ViewBinding interface itself has no static inflate, so only generated
                // binding classes pass.
                if (ViewBinding::class.java != aClass && ViewBinding::class.java.isAssignableFrom(aClass)) {
                    val method: Method = aClass.getMethod("inflate", LayoutInflater::class.java)
                    @Suppress("UNCHECKED_CAST")
                    val viewBinding = method.invoke(null, layoutInflater) as DB
                    this.binding = viewBinding
                    setContentView(viewBinding.root)
                    logInfo("ViewBinding -> $this", "lbx_BaseBottomSheetDialog")
                } else {
                    setContentView(layoutId)
                    logInfo("setContentView -> $this", "lbx_BaseBottomSheetDialog")
                }
            }
        } catch (e: Throwable) {
            // 失败时直接加载布局资源
            setContentView(layoutId)
        }
    }

    // 对话框参数
    open fun cancelable(): Boolean = true

    // 是否有允许手势关闭的功能
    open fun canSwipeDismissEnabled(): Boolean = false

    /**
     * Fixed pixel width; when non-null it wins over widthPercent.
     */
    open fun width(): Int? = null

    /**
     * Fraction of the window width, e.g. 0.8 on a 1080 px window gives 864 px.
     */
    open fun widthPercent(): Float? = null

    open fun height(): Int? = null

    open fun heightPercent(): Float? = null

    /**
     * && 响应顺序 [initViewDataBinding] --> [initTheme] --> [initView] --> [initData] &&
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewDataBinding()
        // A controller is built only when a window exists; otherwise initTheme gets two nulls.
        initTheme(window, window?.let { WindowInsetsControllerCompat(it, it.decorView) })
        setCancelable(cancelable())
        if (!canSwipeDismissEnabled()) {
            with(BottomSheetDialogHelper) { setFullScreen(false) }
        }
        binding?.let {
            initView(it)
        }
        initData()
    }

    open fun initTheme(window: Window?, controller: WindowInsetsControllerCompat?) {
        window?.setStatusBarColor(getColorOrDefault(com.lormetia.lib.base.R.color.white))
        window?.setNavigationBarColor(getColorOrDefault(com.lormetia.lib.base.R.color.white))
        controller?.isAppearanceLightStatusBars = isLightTheme()
        controller?.isAppearanceLightNavigationBars = isLightTheme()
    }

    open fun initData() {}

    abstract fun initView(binding: DB)

    override fun onStart() {
        super.onStart()

        var changeSize = false
        // 重设对话框的宽/高度
        (width() ?: widthPercent()?.let { (getWindowWidth() * it).toInt() })?.let {
            bottomSheet?.layoutParams?.width = it
            changeSize = true
        }
        // Same precedence as width: height() first, else a fraction, e.g. 0.5 of a 2000 px window
        // gives 1000 px.
        when (val localHeight = height() ?: heightPercent()?.let { (getWindowHeight() * it).toInt() }) {
            null -> {}
            else -> {
                bottomSheet?.layoutParams?.height = localHeight
                changeSize = true
            }
        }
        // One relayout covers both changes; with no override the sheet keeps its default size.
        if (changeSize) {
            bottomSheet?.requestLayout()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <VM : BaseViewModel?> viewModel(): VM? {
        // The cast is unchecked, so asking for the wrong VM type fails only where the result is
        // used.
        return dialogFragment?.viewModel()
    }

    override fun dismiss() {
        super.dismiss()
        // Allowing state loss lets this run after the host has saved its state without an
        // IllegalStateException.
        dialogFragment?.dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "BaseBottomSheetDialog"
    }
}

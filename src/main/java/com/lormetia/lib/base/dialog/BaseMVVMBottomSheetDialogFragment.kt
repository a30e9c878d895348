/*
 * Base bottom sheet fragment that builds a view model and a BaseBottomSheetDialog subclass and
 * links the two. onCreateDialog creates the view model from the second generic type argument and
 * obtains the dialog from the subclass. It points the dialog back at this fragment and attaches
 * the view model to the fragment lifecycle, passing the arguments to it as Intent extras.
 * initArgument, initObserver and initData then run in that order. Subclasses may replace the
 * factory or the store owner.
 */
package com.lormetia.lib.base.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.lib.base.viewmodel.ViewModelFactory
import java.lang.reflect.ParameterizedType
import unnamed.BaseViewModel
import androidx.lifecycle.ViewModelStoreOwner

@Keep
abstract class BaseMVVMBottomSheetDialogFragment<D : BaseBottomSheetDialog<*>, VM : BaseViewModel> : BottomSheetDialogFragment() {
    @Suppress("MemberVisibilityCanBePrivate")
    var dialog: D? = null
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var viewModel: VM? = null
        private set

    open fun initArgument(arguments: Bundle) {}

    open fun VM.initObserver() {}

    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    fun <VM> viewModel(): VM? { return this.viewModel as VM? }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        // When the fragment class is not directly parameterized, viewModel stays null and the
        // later view model steps are skipped.
        if (type is ParameterizedType) {
            // Falls back to BaseViewModel when the argument is not a plain Class, such as a
            // parameterized type.
            val vmModelClass = if (type.actualTypeArguments[1] is Class<*>) type.actualTypeArguments[1] as Class<BaseViewModel> else null
            // ViewModelProvider returns the existing instance for this owner and class, so a
            // recreated dialog reuses it.
            viewModel = ViewModelProvider(viewModelOwner(), viewModelFactory())[vmModelClass ?: BaseViewModel::class.java] as VM
        }
    }

    abstract fun onCreateDialog(): D

    open fun viewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory()
    }

    open fun viewModelOwner(): ViewModelStoreOwner {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Created before the dialog so it is already available when the dialog's onCreate runs
        // later and reaches it through dialogFragment.
        createViewModel()

        val dialog = onCreateDialog()
        dialog.dialogFragment = this
        this.dialog = dialog

        this.viewModel?.let {
            // 让ViewModel拥有它自己的生命周期感应能力
            lifecycle.addObserver(it)
            // 将参数通过Intent传给ViewModel
            this.arguments?.let { arguments -> this.viewModel?.initIntent(Intent().putExtras(arguments), false) }
        }

        this.arguments?.let { initArgument(it) }

        // 使用对话框自身的主题
        setStyle(STYLE_NORMAL, dialog.theme)

        this.viewModel?.let {
            it.initObserver()
        }

        initData()

        return dialog
    }

}
